/*
 * Binds the account screen layout: a root ConstraintLayout plus buttons, a switch, text and image
 * views, divider views, a guideline and a fragment container, each held in a public final field.
 * inflate builds the layout and passes the root to bind. bind casts the root, looks up the
 * children in a fixed order, and throws on the first one it cannot find. accountContainer is never
 * looked up because it is the root itself, so it and getRoot return the same object.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedConstraintLayout;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedSwitch;

/**
 * Holding the views in fields means the findViewById cost is paid once per inflation, not on every
 * access.
 */
public final class FragmentAccountBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView: bind takes it from the root cast rather than a child
   * lookup, so it can never be reported as missing.
   */
  public final ConstraintLayout accountContainer;

  public final TrackedButton button3;

  public final LinearLayout dataUsageWrapper;

  public final TrackedConstraintLayout feedback;

  public final Guideline guidelinev1;

  public final ImageView imageView;

  public final ImageView imageView2;

  public final ImageView imageView3;

  public final ImageView imgTick;

  public final TextView jooxId;

  public final LinearLayout jooxIdWrapper;

  public final TextView jooxUserId;

  /**
   * bind only locates this container; nothing here places a fragment in it.
   */
  public final FragmentContainerView navBar;

  public final TrackedImageView profilePic;

  public final RelativeLayout rvDataLimitNotification;

  /**
   * Typed as a plain View, so any view class in the layout fits this id; bind checks only that the
   * view is present.
   */
  public final View settingLine1;

  public final View settingLine2;

  public final ConstraintLayout settingsAutoCacheContainer;

  public final TrackedConstraintLayout settingsButton;

  /**
   * The switch is only found here; its checked state and listeners are left to callers.
   */
  public final TrackedSwitch subsDataSaver;

  public final TrackedConstraintLayout subscription;

  public final TextView textView;

  public final TextView textView2;

  public final TextView textView3;

  public final TextView txtUsedData;

  public final ConstraintLayout userNameVip;

  public final TextView username;

  public final ImageView vipLogo;

  public final ImageView vipLogoGray;

  /**
   * One argument per field, in field order. Only bind calls this, after every lookup has
   * succeeded, so none of these fields is null.
   */
  private FragmentAccountBinding(ConstraintLayout rootView, ConstraintLayout accountContainer,
      TrackedButton button3, LinearLayout dataUsageWrapper, TrackedConstraintLayout feedback,
      Guideline guidelinev1, ImageView imageView, ImageView imageView2, ImageView imageView3,
      ImageView imgTick, TextView jooxId, LinearLayout jooxIdWrapper, TextView jooxUserId,
      FragmentContainerView navBar, TrackedImageView profilePic,
      RelativeLayout rvDataLimitNotification, View settingLine1, View settingLine2,
      ConstraintLayout settingsAutoCacheContainer, TrackedConstraintLayout settingsButton,
      TrackedSwitch subsDataSaver, TrackedConstraintLayout subscription, TextView textView,
      TextView textView2, TextView textView3, TextView txtUsedData, ConstraintLayout userNameVip,
      TextView username, ImageView vipLogo, ImageView vipLogoGray) {
    this.rootView = rootView;
    this.accountContainer = accountContainer;
    this.button3 = button3;
    this.dataUsageWrapper = dataUsageWrapper;
    this.feedback = feedback;
    this.guidelinev1 = guidelinev1;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imgTick = imgTick;
    this.jooxId = jooxId;
    this.jooxIdWrapper = jooxIdWrapper;
    this.jooxUserId = jooxUserId;
    this.navBar = navBar;
    this.profilePic = profilePic;
    this.rvDataLimitNotification = rvDataLimitNotification;
    this.settingLine1 = settingLine1;
    this.settingLine2 = settingLine2;
    this.settingsAutoCacheContainer = settingsAutoCacheContainer;
    this.settingsButton = settingsButton;
    this.subsDataSaver = subsDataSaver;
    this.subscription = subscription;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.txtUsedData = txtUsedData;
    this.userNameVip = userNameVip;
    this.username = username;
    this.vipLogo = vipLogo;
    this.vipLogoGray = vipLogoGray;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentAccountBinding inflate(LayoutInflater inflater) {
    // The one-argument form leaves the screen unattached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  public static FragmentAccountBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; the inflated root itself is returned and then
    // attached separately when asked. That keeps bind working on the ConstraintLayout instead of
    // the parent. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAccountBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // When a lookup fails, control leaves this block early, and the statements after it turn the
    // last assigned id into the error message.
    missingId: {
      // The cast runs before any lookup, so a root of the wrong class throws ClassCastException
      // before any missing-view check.
      ConstraintLayout accountContainer = (ConstraintLayout) rootView;

      // Lookups run in this order, and the error names the earliest absent view. For example, a
      // layout lacking both feedback and username reports feedback.
      id = R.id.button3;
      TrackedButton button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.data_usage_wrapper;
      LinearLayout dataUsageWrapper = rootView.findViewById(id);
      if (dataUsageWrapper == null) {
        break missingId;
      }

      id = R.id.feedback;
      TrackedConstraintLayout feedback = rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.guidelinev1;
      // findViewById searches the whole subtree and Guideline is a View, so this helper is found
      // like any other child.
      Guideline guidelinev1 = rootView.findViewById(id);
      if (guidelinev1 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imgTick;
      ImageView imgTick = rootView.findViewById(id);
      if (imgTick == null) {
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

      id = R.id.nav_bar;
      FragmentContainerView navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      TrackedImageView profilePic = rootView.findViewById(id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.rvDataLimitNotification;
      RelativeLayout rvDataLimitNotification = rootView.findViewById(id);
      if (rvDataLimitNotification == null) {
        break missingId;
      }

      id = R.id.setting_line1;
      View settingLine1 = rootView.findViewById(id);
      if (settingLine1 == null) {
        break missingId;
      }

      id = R.id.setting_line2;
      View settingLine2 = rootView.findViewById(id);
      if (settingLine2 == null) {
        break missingId;
      }

      id = R.id.settings_auto_cache_container;
      // Assigning to a typed local casts the found view. If the layout has a different class under
      // this id, ClassCastException is thrown here instead of the missing-view error.
      ConstraintLayout settingsAutoCacheContainer = rootView.findViewById(id);
      if (settingsAutoCacheContainer == null) {
        break missingId;
      }

      id = R.id.settings_button;
      TrackedConstraintLayout settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.subs_data_saver;
      TrackedSwitch subsDataSaver = rootView.findViewById(id);
      if (subsDataSaver == null) {
        break missingId;
      }

      id = R.id.subscription;
      TrackedConstraintLayout subscription = rootView.findViewById(id);
      if (subscription == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.txtUsedData;
      TextView txtUsedData = rootView.findViewById(id);
      if (txtUsedData == null) {
        break missingId;
      }

      id = R.id.user_name_vip;
      // user_name_vip is a ConstraintLayout here; the account details binding expects a
      // LinearLayout under the same id name, so each layout must match its own binding.
      ConstraintLayout userNameVip = rootView.findViewById(id);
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

      id = R.id.vip_logo_gray;
      ImageView vipLogoGray = rootView.findViewById(id);
      if (vipLogoGray == null) {
        break missingId;
      }

      // The root is cast a second time; this yields the same object already held in
      // accountContainer, so both fields refer to it.
      return new FragmentAccountBinding((ConstraintLayout) rootView, accountContainer, button3,
          dataUsageWrapper, feedback, guidelinev1, imageView, imageView2, imageView3, imgTick,
          jooxId, jooxIdWrapper, jooxUserId, navBar, profilePic, rvDataLimitNotification,
          settingLine1, settingLine2, settingsAutoCacheContainer, settingsButton, subsDataSaver,
          subscription, textView, textView2, textView3, txtUsedData, userNameVip, username, vipLogo,
          vipLogoGray);
    }
    // Reached only through a break, when id holds the view that was absent; e.g. a missing switch
    // gives ...:id/subs_data_saver.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is reported as a NullPointerException carrying the resource name, not as a
    // null field left for later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
