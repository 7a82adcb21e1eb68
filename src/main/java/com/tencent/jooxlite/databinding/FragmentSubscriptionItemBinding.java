/*
 * Binds one fragment_subscription_item entry: a LinearLayout root holding a tracked button and
 * three text views. inflate creates the tree and delegates to bind. bind checks the four children
 * in order and either returns the binding or throws, naming the first id that could not be found.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;

public final class FragmentSubscriptionItemBinding implements ViewBinding {

  /**
   * Typed as LinearLayout, so getRoot gives callers that type and the cast in bind requires the
   * item's root to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the sub_cta id with a TextView in the subscription page binding. Here the lookup
   * expects a TrackedButton, and another type under this id throws ClassCastException.
   */
  @NonNull
  public final TrackedButton subCta;

  @NonNull
  public final TextView subDesc;

  @NonNull
  public final TextView subPrice;

  @NonNull
  public final TextView subTitle;

  private FragmentSubscriptionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TrackedButton subCta, @NonNull TextView subDesc, @NonNull TextView subPrice,
      @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.subCta = subCta;
    this.subDesc = subDesc;
    this.subPrice = subPrice;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params on the root. The
    // root joins the parent only through addView below.
    View root = inflater.inflate(R.layout.fragment_subscription_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first check decides the message when several views are absent. Losing sub_cta and
      // sub_title together reports sub_cta.
      id = R.id.sub_cta;
      TrackedButton subCta = rootView.findViewById(id);
      if (subCta == null) {
        break missingId;
      }

      id = R.id.sub_desc;
      TextView subDesc = rootView.findViewById(id);
      if (subDesc == null) {
        break missingId;
      }

      id = R.id.sub_price;
      TextView subPrice = rootView.findViewById(id);
      if (subPrice == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      // Reached only after all four children are found. The root then must be a LinearLayout, or
      // this cast throws ClassCastException.
      return new FragmentSubscriptionItemBinding((LinearLayout) rootView, subCta, subDesc,
          subPrice, subTitle);
    }
    // id still holds the lookup that failed, because each step sets it before calling
    // findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
