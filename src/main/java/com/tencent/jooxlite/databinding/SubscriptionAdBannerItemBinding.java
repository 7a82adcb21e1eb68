/*
 * Binds the subscription_ad_banner_item layout, a ConstraintLayout root with a single required
 * image, bannerSliderItemImg. inflate creates the tree detached, attaches it only when asked and
 * calls bind, which returns the holder or throws, naming banner_slider_item_img, if that id is
 * absent.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class SubscriptionAdBannerItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The image must exist under the root; bind throws rather than leave this field null.
   */
  public final ImageView bannerSliderItemImg;

  private SubscriptionAdBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerSliderItemImg) {
    this.rootView = rootView;
    this.bannerSliderItemImg = bannerSliderItemImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionAdBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionAdBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.subscription_ad_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionAdBannerItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.banner_slider_item_img;
      ImageView bannerSliderItemImg = rootView.findViewById(id);
      if (bannerSliderItemImg == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SubscriptionAdBannerItemBinding((ConstraintLayout) rootView, bannerSliderItemImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
