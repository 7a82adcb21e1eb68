/*
 * Binds R.layout.fragment_dialog_subscription_notice to four fields under a ConstraintLayout root.
 * inflate creates and optionally attaches the tree. bind then resolves btnBack, btnNext,
 * dialog_description and wrapper in that order, returning a complete binding or throwing with the
 * first missing id.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;

public final class FragmentDialogSubscriptionNoticeBinding implements ViewBinding {
  /**
   * Unlike the ScrollView-rooted dialogs, this root is a ConstraintLayout, and bind's cast
   * enforces that.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedButton btnBack;

  @NonNull
  public final TrackedButton btnNext;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final LinearLayout wrapper;

  private FragmentDialogSubscriptionNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedButton btnBack, @NonNull TrackedButton btnNext,
      @NonNull TextView dialogDescription, @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.dialogDescription = dialogDescription;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSubscriptionNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSubscriptionNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root, which bind needs, rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_dialog_subscription_notice, parent, false);
    // Needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSubscriptionNoticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break sends id, still set to the missing view, to the error path below.
    missingId: {
      id = R.id.btnBack;
      TrackedButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TrackedButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.dialog_description;
      TextView dialogDescription = rootView.findViewById(id);
      if (dialogDescription == null) {
        break missingId;
      }

      // wrapper here is a LinearLayout, but the same R.id.wrapper may hold another type in other
      // layouts, and a mismatch throws ClassCastException.
      id = R.id.wrapper;
      LinearLayout wrapper = rootView.findViewById(id);
      if (wrapper == null) {
        break missingId;
      }

      return new FragmentDialogSubscriptionNoticeBinding((ConstraintLayout) rootView, btnBack,
          btnNext, dialogDescription, wrapper);
    }
    // A missing dialog_description, for instance, yields a name ending in id/dialog_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
