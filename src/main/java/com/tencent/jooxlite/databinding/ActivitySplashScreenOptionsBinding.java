/*
 * Gives typed access to the splash options layout: its sign-in and register buttons, age-gate and
 * agreement rows, guidelines, logo and background image. inflate builds the tree from the layout
 * resource and passes it to bind, and bind also accepts a tree inflated elsewhere. bind fetches
 * each required child by id in a fixed order and throws on the first one missing, so a returned
 * binding has all fields set. This binding has no scrollParent, scrollChild or
 * toastDialogViewgroup fields, so code that uses those cannot run against this layout.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;

public final class ActivitySplashScreenOptionsBinding implements ViewBinding {
  /**
   * Root of the tree; bind stores the same object in frameLayout.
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
   * Same instance as the root: it is cast from the root view, not looked up by id.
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

  public final TextView tvAcknowledge;

  public final TextView tvAgeGate;

  public final TextView txtFacebook;

  public final TextView txtWeChat;

  /**
   * Only bind calls this, after every argument has passed its null check, so the constructor just
   * assigns.
   */
  private ActivitySplashScreenOptionsBinding(ConstraintLayout rootView,
      TrackedButton btnFacebook, TrackedButton btnLogin3, TrackedButton btnRegister,
      TrackedButton btnRegisterMobile, TrackedButton btnWeChat, ImageView checkboxAgeGate,
      ImageView checkboxPc, FrameLayout fragmentSwitchingContainer, ConstraintLayout frameLayout,
      Guideline guidelineLeft25, Guideline guidelineRight25, View horizontalLine,
      LinearLayout layoutAgeGate, LinearLayout layoutAgrees, ImageView logo,
      ImageView mainBackgroundImage, TrackedButton mobileLogin, TrackedButton qrLogin,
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
    this.tvAcknowledge = tvAcknowledge;
    this.tvAgeGate = tvAgeGate;
    this.txtFacebook = txtFacebook;
    this.txtWeChat = txtWeChat;
  }

  /**
   * The view to hand to setContentView, or to add yourself when attachToParent was false.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root is returned detached, and its layout parameters are not matched to a
   * container.
   */
  public static ActivitySplashScreenOptionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, otherwise addView throws NullPointerException.
   */
  public static ActivitySplashScreenOptionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root and not parent, which is the
    // view bind expects.
    View root = inflater.inflate(R.layout.activity_splash_screen_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null rootView fails at the first findViewById with NullPointerException. A view that has an
   * expected id but is of the wrong class throws ClassCastException at its assignment, not the
   * missing-view error.
   */
  public static ActivitySplashScreenOptionsBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnFacebook;
      TrackedButton btnFacebook = rootView.findViewById(id);
      if (btnFacebook == null) {
        // Leaves with id set to R.id.btnFacebook; every other break likewise carries the id that
        // was just looked up.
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

      // A root of any class other than ConstraintLayout throws ClassCastException here.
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

      // Only reached when all lookups returned a view, so every field is non-null.
      return new ActivitySplashScreenOptionsBinding((ConstraintLayout) rootView, btnFacebook,
          btnLogin3, btnRegister, btnRegisterMobile, btnWeChat, checkboxAgeGate, checkboxPc,
          fragmentSwitchingContainer, frameLayout, guidelineLeft25, guidelineRight25,
          horizontalLine, layoutAgeGate, layoutAgrees, logo, mainBackgroundImage, mobileLogin,
          qrLogin, tvAcknowledge, tvAgeGate, txtFacebook, txtWeChat);
    }
    // Only a break reaches this line; the resource name has the form package:id/entry, for example
    // ending in id/logo when the logo view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps callers from receiving a binding that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
