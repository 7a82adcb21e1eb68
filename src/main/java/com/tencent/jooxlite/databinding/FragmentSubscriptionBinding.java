/*
 * Binds the fragment_subscription layout into sixteen child view fields plus a ConstraintLayout
 * root. The children are text views, image views, LinearLayouts, nested ConstraintLayouts and a
 * fragment container. inflate builds the tree and bind resolves every child by id. A single
 * missing child stops binding with an exception naming that child's id. The fields are public and
 * final, so callers read them directly, and a binding either exists fully populated or not at all.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentSubscriptionBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView expiredDate;

  @NonNull
  public final TextView jooxUserId;

  /**
   * Same nav_bar id as in the registered-settings binding. Each binding searches only its own
   * tree, so the shared id does not clash.
   */
  @NonNull
  public final FragmentContainerView navBar;

  @NonNull
  public final ImageView profilePic;

  @NonNull
  public final LinearLayout subAds;

  /**
   * In this layout sub_cta is a TextView, while the subscription item binding expects a
   * TrackedButton under the same id. The expected type comes from the class doing the binding, not
   * from the id.
   */
  @NonNull
  public final TextView subCta;

  @NonNull
  public final LinearLayout subDownload;

  @NonNull
  public final LinearLayout subHifi;

  @NonNull
  public final LinearLayout subMusic;

  /**
   * Found with findViewById, which also matches the root itself if it carries this id. A nested
   * ConstraintLayout is therefore not required.
   */
  @NonNull
  public final ConstraintLayout subscriptionPageHolder;

  @NonNull
  public final TextView txtHelpAndFeedback;

  @NonNull
  public final TextView txtVisitTelkom;

  @NonNull
  public final TextView username;

  @NonNull
  public final ImageView vipBadge;

  @NonNull
  public final ImageView vipBadgeGray;

  @NonNull
  public final ConstraintLayout vipCard;

  /**
   * Private: instances come only from bind, after all sixteen views have passed their null checks.
   */
  private FragmentSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView expiredDate, @NonNull TextView jooxUserId,
      @NonNull FragmentContainerView navBar, @NonNull ImageView profilePic,
      @NonNull LinearLayout subAds, @NonNull TextView subCta, @NonNull LinearLayout subDownload,
      @NonNull LinearLayout subHifi, @NonNull LinearLayout subMusic,
      @NonNull ConstraintLayout subscriptionPageHolder, @NonNull TextView txtHelpAndFeedback,
      @NonNull TextView txtVisitTelkom, @NonNull TextView username, @NonNull ImageView vipBadge,
      @NonNull ImageView vipBadgeGray, @NonNull ConstraintLayout vipCard) {
    this.rootView = rootView;
    this.expiredDate = expiredDate;
    this.jooxUserId = jooxUserId;
    this.navBar = navBar;
    this.profilePic = profilePic;
    this.subAds = subAds;
    this.subCta = subCta;
    this.subDownload = subDownload;
    this.subHifi = subHifi;
    this.subMusic = subMusic;
    this.subscriptionPageHolder = subscriptionPageHolder;
    this.txtHelpAndFeedback = txtHelpAndFeedback;
    this.txtVisitTelkom = txtVisitTelkom;
    this.username = username;
    this.vipBadge = vipBadge;
    this.vipBadgeGray = vipBadgeGray;
    this.vipCard = vipCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, a non-null parent still affects the result, because the inflater
    // asks it for the root's layout params.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The sixteen lookups follow the field order, from expired_date through vip_card. For example,
   * if username and vip_card are both missing, the thirteenth lookup (username) breaks out first
   * and its id is the one reported.
   */
  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expired_date;
      TextView expiredDate = rootView.findViewById(id);
      if (expiredDate == null) {
        break missingId;
      }

      id = R.id.joox_user_id;
      TextView jooxUserId = rootView.findViewById(id);
      if (jooxUserId == null) {
        break missingId;
      }

      // The container is only looked up here. Nothing in this binding adds a fragment to it.
      id = R.id.nav_bar;
      FragmentContainerView navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      ImageView profilePic = rootView.findViewById(id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.sub_ads;
      LinearLayout subAds = rootView.findViewById(id);
      if (subAds == null) {
        break missingId;
      }

      id = R.id.sub_cta;
      TextView subCta = rootView.findViewById(id);
      if (subCta == null) {
        break missingId;
      }

      id = R.id.sub_download;
      LinearLayout subDownload = rootView.findViewById(id);
      if (subDownload == null) {
        break missingId;
      }

      id = R.id.sub_hifi;
      LinearLayout subHifi = rootView.findViewById(id);
      if (subHifi == null) {
        break missingId;
      }

      id = R.id.sub_music;
      LinearLayout subMusic = rootView.findViewById(id);
      if (subMusic == null) {
        break missingId;
      }

      id = R.id.subscription_page_holder;
      ConstraintLayout subscriptionPageHolder = rootView.findViewById(id);
      if (subscriptionPageHolder == null) {
        break missingId;
      }

      id = R.id.txtHelpAndFeedback;
      TextView txtHelpAndFeedback = rootView.findViewById(id);
      if (txtHelpAndFeedback == null) {
        break missingId;
      }

      id = R.id.txtVisitTelkom;
      TextView txtVisitTelkom = rootView.findViewById(id);
      if (txtVisitTelkom == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      id = R.id.vip_badge;
      ImageView vipBadge = rootView.findViewById(id);
      if (vipBadge == null) {
        break missingId;
      }

      id = R.id.vip_badge_gray;
      ImageView vipBadgeGray = rootView.findViewById(id);
      if (vipBadgeGray == null) {
        break missingId;
      }

      id = R.id.vip_card;
      ConstraintLayout vipCard = rootView.findViewById(id);
      if (vipCard == null) {
        break missingId;
      }

      // The root cast comes last, so a tree whose root is the wrong type fails only after every
      // child lookup has succeeded.
      return new FragmentSubscriptionBinding((ConstraintLayout) rootView, expiredDate, jooxUserId,
          navBar, profilePic, subAds, subCta, subDownload, subHifi, subMusic, subscriptionPageHolder,
          txtHelpAndFeedback, txtVisitTelkom, username, vipBadge, vipBadgeGray, vipCard);
    }
    // Builds the message from the resource name of the id that broke out, not from the number, so
    // the failure points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
