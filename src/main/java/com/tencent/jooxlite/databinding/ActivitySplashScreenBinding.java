/*
 * Gives typed access to the splash screen layout's sign-in and register buttons, checkboxes, text
 * rows, guidelines and containers, so callers do no repeated id lookups. A caller uses inflate,
 * which builds the view tree from the layout resource and hands it to bind, or calls bind directly
 * on a tree that already exists. bind resolves each required child by id in a fixed order and
 * throws with the resource name of the first one it cannot find, so any binding it returns has
 * every field filled. The binding only holds view references, and getRoot returns the top view for
 * the activity to show.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;

public final class ActivitySplashScreenBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind puts this same object in frameLayout too.
   */
  private final ConstraintLayout rootView;

  public final TrackedButton btnFacebook;

  public final TrackedButton btnLogin3;

  public final TrackedButton btnRegister;

  public final TrackedButton btnRegisterMobile;

  public final TrackedButton btnWeChat;

  public final ImageView checkboxAgeGate;

  public final ImageView checkboxPc;

  public final FrameLayout fragmentSwitchingContainer;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is the same instance
   * getRoot returns.
   */
  public final ConstraintLayout frameLayout;

  public final Guideline guidelineLeft25;

  public final Guideline guidelineRight25;

  public final View horizontalLine;

  public final LinearLayout layoutAgeGate;

  public final LinearLayout layoutAgrees;

  public final ImageView logo;

  public final ImageView mainBackgroundImage;

  public final TrackedButton mobileLogin;

  public final TrackedButton qrLogin;

  public final ConstraintLayout scrollChild;

  public final ScrollView scrollParent;

  public final LinearLayout toastDialogViewgroup;

  public final TextView tvAcknowledge;

  public final TextView tvAgeGate;

  public final TextView txtFacebook;

  public final TextView txtWeChat;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null; the constructor stores them without checks.
   */
  private ActivitySplashScreenBinding(ConstraintLayout rootView, TrackedButton btnFacebook,
      TrackedButton btnLogin3, TrackedButton btnRegister, TrackedButton btnRegisterMobile,
      TrackedButton btnWeChat, ImageView checkboxAgeGate, ImageView checkboxPc,
      FrameLayout fragmentSwitchingContainer, ConstraintLayout frameLayout,
      Guideline guidelineLeft25, Guideline guidelineRight25, View horizontalLine,
      LinearLayout layoutAgeGate, LinearLayout layoutAgrees, ImageView logo,
      ImageView mainBackgroundImage, TrackedButton mobileLogin, TrackedButton qrLogin,
      ConstraintLayout scrollChild, ScrollView scrollParent, LinearLayout toastDialogViewgroup,
      TextView tvAcknowledge, TextView tvAgeGate, TextView txtFacebook, TextView txtWeChat) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.btnLogin3 = btnLogin3;
    this.btnRegister = btnRegister;
    this.btnRegisterMobile = btnRegisterMobile;
    this.btnWeChat = btnWeChat;
    this.checkboxAgeGate = checkboxAgeGate;
    this.checkboxPc = checkboxPc;
    this.fragmentSwitchingContainer = fragmentSwitchingContainer;
    this.frameLayout = frameLayout;
    this.guidelineLeft25 = guidelineLeft25;
    this.guidelineRight25 = guidelineRight25;
    this.horizontalLine = horizontalLine;
    this.layoutAgeGate = layoutAgeGate;
    this.layoutAgrees = layoutAgrees;
    this.logo = logo;
    this.mainBackgroundImage = mainBackgroundImage;
    this.mobileLogin = mobileLogin;
    this.qrLogin = qrLogin;
    this.scrollChild = scrollChild;
    this.scrollParent = scrollParent;
    this.toastDialogViewgroup = toastDialogViewgroup;
    this.tvAcknowledge = tvAcknowledge;
    this.tvAgeGate = tvAgeGate;
    this.txtFacebook = txtFacebook;
    this.txtWeChat = txtWeChat;
  }

  /**
   * Pass this view to setContentView, or add it to a container when the binding came from the
   * one-argument inflate.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the view is left detached and its XML layout parameters are not
   * resolved against any container.
   */
  public static ActivitySplashScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, addView
   * throws NullPointerException after inflation.
   */
  public static ActivitySplashScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always passes false so the inflater returns the layout root rather than parent; attaching is
    // done separately below so bind gets the right view.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null rootView fails with NullPointerException at the first findViewById. Each lookup
   * searches the whole subtree, so nesting depth in the layout does not matter. Because
   * findViewById is generic, a view that has the id but is of another class makes the assignment
   * throw ClassCastException instead of taking the missing-id path.
   */
  public static ActivitySplashScreenBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnFacebook;
      TrackedButton btnFacebook = rootView.findViewById(id);
      if (btnFacebook == null) {
        // id still holds R.id.btnFacebook here, and the code after the block turns it into the
        // error message; each later break works the same way with its own id.
        break missingId;
      }

      id = R.id.btnLogin3;
      TrackedButton btnLogin3 = rootView.findViewById(id);
      if (btnLogin3 == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      TrackedButton btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnRegisterMobile;
      TrackedButton btnRegisterMobile = rootView.findViewById(id);
      if (btnRegisterMobile == null) {
        break missingId;
      }

      id = R.id.btnWeChat;
      TrackedButton btnWeChat = rootView.findViewById(id);
      if (btnWeChat == null) {
        break missingId;
      }

      id = R.id.checkbox_age_gate;
      ImageView checkboxAgeGate = rootView.findViewById(id);
      if (checkboxAgeGate == null) {
        break missingId;
      }

      id = R.id.checkbox_pc;
      ImageView checkboxPc = rootView.findViewById(id);
      if (checkboxPc == null) {
        break missingId;
      }

      id = R.id.fragment_switching_container;
      FrameLayout fragmentSwitchingContainer = rootView.findViewById(id);
      if (fragmentSwitchingContainer == null) {
        break missingId;
      }

      // Any root that is not a ConstraintLayout throws ClassCastException here, after the lookups
      // above have already succeeded.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.guidelineLeft25;
      Guideline guidelineLeft25 = rootView.findViewById(id);
      if (guidelineLeft25 == null) {
        break missingId;
      }

      id = R.id.guidelineRight25;
      Guideline guidelineRight25 = rootView.findViewById(id);
      if (guidelineRight25 == null) {
        break missingId;
      }

      id = R.id.horizontalLine;
      View horizontalLine = rootView.findViewById(id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.layoutAgeGate;
      LinearLayout layoutAgeGate = rootView.findViewById(id);
      if (layoutAgeGate == null) {
        break missingId;
      }

      id = R.id.layoutAgrees;
      LinearLayout layoutAgrees = rootView.findViewById(id);
      if (layoutAgrees == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mainBackgroundImage;
      ImageView mainBackgroundImage = rootView.findViewById(id);
      if (mainBackgroundImage == null) {
        break missingId;
      }

      id = R.id.mobile_login;
      TrackedButton mobileLogin = rootView.findViewById(id);
      if (mobileLogin == null) {
        break missingId;
      }

      id = R.id.qr_login;
      TrackedButton qrLogin = rootView.findViewById(id);
      if (qrLogin == null) {
        break missingId;
      }

      id = R.id.scrollChild;
      ConstraintLayout scrollChild = rootView.findViewById(id);
      if (scrollChild == null) {
        break missingId;
      }

      id = R.id.scrollParent;
      ScrollView scrollParent = rootView.findViewById(id);
      if (scrollParent == null) {
        break missingId;
      }

      id = R.id.toast_dialog_viewgroup;
      LinearLayout toastDialogViewgroup = rootView.findViewById(id);
      if (toastDialogViewgroup == null) {
        break missingId;
      }

      id = R.id.tvAcknowledge;
      TextView tvAcknowledge = rootView.findViewById(id);
      if (tvAcknowledge == null) {
        break missingId;
      }

      id = R.id.tvAgeGate;
      TextView tvAgeGate = rootView.findViewById(id);
      if (tvAgeGate == null) {
        break missingId;
      }

      id = R.id.txtFacebook;
      TextView txtFacebook = rootView.findViewById(id);
      if (txtFacebook == null) {
        break missingId;
      }

      id = R.id.txtWeChat;
      TextView txtWeChat = rootView.findViewById(id);
      if (txtWeChat == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so no field of the new binding is
      // null.
      return new ActivitySplashScreenBinding((ConstraintLayout) rootView, btnFacebook, btnLogin3,
          btnRegister, btnRegisterMobile, btnWeChat, checkboxAgeGate, checkboxPc,
          fragmentSwitchingContainer, frameLayout, guidelineLeft25, guidelineRight25,
          horizontalLine, layoutAgeGate, layoutAgrees, logo, mainBackgroundImage, mobileLogin,
          qrLogin, scrollChild, scrollParent, toastDialogViewgroup, tvAcknowledge, tvAgeGate,
          txtFacebook, txtWeChat);
    }
    // Reached only through a break; turns the numeric id into a readable name, so a missing
    // txtWeChat gives a name ending in id/txtWeChat.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means a caller never gets a binding back for a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
