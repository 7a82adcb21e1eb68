/*
 * Binds the account details screen: a LinearLayout root holding a list, a follow button, counter
 * texts, profile and VIP images and clickable sections, all in public final fields. Creation
 * follows the same path as the other bindings. inflate builds the layout, bind finds each child in
 * a fixed order, and the binding is built only when all are present; otherwise a
 * NullPointerException names the first absent id. Some id names also used by the account screen
 * expect different view classes here.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedLinearLayout;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentAccountDetailsBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The list is only located here; this class sets no adapter or layout manager on it.
   */
  public final RecyclerView accountDetailRv;

  public final TrackedButton artistBtnFollow;

  public final TextView favouriteTextCount;

  public final LinearLayout followersWrapper;

  public final Guideline guidelinev1;

  public final TrackedTextView headerText;

  public final TextView jooxId;

  public final LinearLayout jooxIdWrapper;

  public final TextView jooxUserId;

  public final TrackedLinearLayout myFavourites;

  /**
   * Typed ImageView here, while the account screen binding types profile_pic as TrackedImageView.
   * Each layout must supply the class its own binding declares, or the assignment in bind throws
   * ClassCastException.
   */
  public final ImageView profilePic;

  public final TrackedLinearLayout recent;

  public final TextView recentTextCount;

  /**
   * A plain View, so only its presence is checked, not its class.
   */
  public final View settingLine1;

  public final TrackedImageView textArrow;

  /**
   * A LinearLayout here, but a ConstraintLayout under the same id name in the account screen
   * binding.
   */
  public final LinearLayout userNameVip;

  public final TextView username;

  public final ImageView vipLogo;

  /**
   * Parameters follow field order. Only bind calls this, after all lookups have succeeded.
   */
  private FragmentAccountDetailsBinding(LinearLayout rootView, RecyclerView accountDetailRv,
      TrackedButton artistBtnFollow, TextView favouriteTextCount, LinearLayout followersWrapper,
      Guideline guidelinev1, TrackedTextView headerText, TextView jooxId,
      LinearLayout jooxIdWrapper, TextView jooxUserId, TrackedLinearLayout myFavourites,
      ImageView profilePic, TrackedLinearLayout recent, TextView recentTextCount, View settingLine1,
      TrackedImageView textArrow, LinearLayout userNameVip, TextView username, ImageView vipLogo) {
    this.rootView = rootView;
    this.accountDetailRv = accountDetailRv;
    this.artistBtnFollow = artistBtnFollow;
    this.favouriteTextCount = favouriteTextCount;
    this.followersWrapper = followersWrapper;
    this.guidelinev1 = guidelinev1;
    this.headerText = headerText;
    this.jooxId = jooxId;
    this.jooxIdWrapper = jooxIdWrapper;
    this.jooxUserId = jooxUserId;
    this.myFavourites = myFavourites;
    this.profilePic = profilePic;
    this.recent = recent;
    this.recentTextCount = recentTextCount;
    this.settingLine1 = settingLine1;
    this.textArrow = textArrow;
    this.userNameVip = userNameVip;
    this.username = username;
    this.vipLogo = vipLogo;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAccountDetailsBinding inflate(LayoutInflater inflater) {
    // Without a parent, the layout gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  public static FragmentAccountDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflated root is returned rather than the parent because attach is false here; it is
    // added afterwards only when requested, and a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAccountDetailsBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any failed lookup breaks out of this block with id left at that view's id, and the code
    // after it turns that into the error.
    missingId: {
      // Order matters for the error: with both the list and vip_logo absent, only
      // account_detail_rv is reported.
      id = R.id.account_detail_rv;
      RecyclerView accountDetailRv = rootView.findViewById(id);
      if (accountDetailRv == null) {
        break missingId;
      }

      id = R.id.artist_btn_follow;
      TrackedButton artistBtnFollow = rootView.findViewById(id);
      if (artistBtnFollow == null) {
        break missingId;
      }

      id = R.id.favourite_text_count;
      TextView favouriteTextCount = rootView.findViewById(id);
      if (favouriteTextCount == null) {
        break missingId;
      }

      id = R.id.followers_wrapper;
      LinearLayout followersWrapper = rootView.findViewById(id);
      if (followersWrapper == null) {
        break missingId;
      }

      // findViewById searches every descendant, so the guideline may sit inside a nested container
      // rather than directly under the LinearLayout root.
      id = R.id.guidelinev1;
      Guideline guidelinev1 = rootView.findViewById(id);
      if (guidelinev1 == null) {
        break missingId;
      }

      id = R.id.header_text;
      TrackedTextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.joox_id;
      TextView jooxId = rootView.findViewById(id);
      if (jooxId == null) {
        break missingId;
      }

      id = R.id.joox_id_wrapper;
      LinearLayout jooxIdWrapper = rootView.findViewById(id);
      if (jooxIdWrapper == null) {
        break missingId;
      }

      id = R.id.joox_user_id;
      TextView jooxUserId = rootView.findViewById(id);
      if (jooxUserId == null) {
        break missingId;
      }

      id = R.id.my_favourites;
      TrackedLinearLayout myFavourites = rootView.findViewById(id);
      if (myFavourites == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      ImageView profilePic = rootView.findViewById(id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.recent;
      TrackedLinearLayout recent = rootView.findViewById(id);
      if (recent == null) {
        break missingId;
      }

      id = R.id.recent_text_count;
      TextView recentTextCount = rootView.findViewById(id);
      if (recentTextCount == null) {
        break missingId;
      }

      id = R.id.setting_line1;
      View settingLine1 = rootView.findViewById(id);
      if (settingLine1 == null) {
        break missingId;
      }

      id = R.id.text_arrow;
      TrackedImageView textArrow = rootView.findViewById(id);
      if (textArrow == null) {
        break missingId;
      }

      id = R.id.user_name_vip;
      LinearLayout userNameVip = rootView.findViewById(id);
      if (userNameVip == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      id = R.id.vip_logo;
      ImageView vipLogo = rootView.findViewById(id);
      if (vipLogo == null) {
        break missingId;
      }

      // Unlike the account screen binding, the root is cast only here, so a root of the wrong
      // class is detected only after every child lookup has succeeded.
      return new FragmentAccountDetailsBinding((LinearLayout) rootView, accountDetailRv,
          artistBtnFollow, favouriteTextCount, followersWrapper, guidelinev1, headerText, jooxId,
          jooxIdWrapper, jooxUserId, myFavourites, profilePic, recent, recentTextCount, settingLine1,
          textArrow, userNameVip, username, vipLogo);
    }
    // getResourceName gives package:id/entry; for example, a missing follow button yields
    // ...:id/artist_btn_follow in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
