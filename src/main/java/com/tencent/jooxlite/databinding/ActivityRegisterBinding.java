/*
 * Binds the activity_register layout to typed final fields: the alert area, a back image, the
 * sign-up button, header, logo, three EditText inputs, imagepassword and the password wrapper.
 * inflate creates the tree and passes its root to bind, which checks ten ids in a fixed order and
 * returns the holder only when every one resolves; the first missing id is reported by name in a
 * NullPointerException.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class ActivityRegisterBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Holder built by UiAlertBinding.bind from the view found under R.id.alertContainer.
   */
  public final UiAlertBinding alertContainer;

  public final TrackedImageView backButton;

  public final TrackedButton btnSignUp;

  public final TextView headerTitle;

  public final TrackedImageView imagepassword;

  public final EditText inputEmail;

  public final EditText inputPassword;

  public final EditText inputUsername;

  public final ImageView logo;

  public final LinearLayout passwordWrapper;

  private ActivityRegisterBinding(ConstraintLayout rootView, UiAlertBinding alertContainer,
      TrackedImageView backButton, TrackedButton btnSignUp, TextView headerTitle,
      TrackedImageView imagepassword, EditText inputEmail, EditText inputPassword,
      EditText inputUsername, ImageView logo, LinearLayout passwordWrapper) {
    this.rootView = rootView;
    this.alertContainer = alertContainer;
    this.backButton = backButton;
    this.btnSignUp = btnSignUp;
    this.headerTitle = headerTitle;
    this.imagepassword = imagepassword;
    this.inputEmail = inputEmail;
    this.inputPassword = inputPassword;
    this.inputUsername = inputUsername;
    this.logo = logo;
    this.passwordWrapper = passwordWrapper;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and with no parent, so the root gets no layout params from a container.
   */
  public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; the flag below does, and true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRegisterBinding bind(View rootView) {
    int id;
    // The labeled block is a single exit for all missing views; a break skips the constructor and
    // falls to the exception code.
    missingId: {
      id = R.id.alertContainer;
      View alertContainer = rootView.findViewById(id);
      if (alertContainer == null) {
        break missingId;
      }
      // Built before the other lookups; if a later id is missing, this nested holder is discarded
      // when bind throws.
      UiAlertBinding binding_alertContainer = UiAlertBinding.bind(alertContainer);

      id = R.id.back_button;
      TrackedImageView backButton = (TrackedImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      TrackedButton btnSignUp = (TrackedButton) rootView.findViewById(id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = (TextView) rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.imagepassword;
      TrackedImageView imagepassword = (TrackedImageView) rootView.findViewById(id);
      if (imagepassword == null) {
        break missingId;
      }

      id = R.id.inputEmail;
      // The three inputs share the type EditText, so only the id, not the cast, tells them apart.
      EditText inputEmail = (EditText) rootView.findViewById(id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.inputPassword;
      EditText inputPassword = (EditText) rootView.findViewById(id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.inputUsername;
      EditText inputUsername = (EditText) rootView.findViewById(id);
      if (inputUsername == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.password_wrapper;
      LinearLayout passwordWrapper = (LinearLayout) rootView.findViewById(id);
      if (passwordWrapper == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; several share a type, so a swap would
      // compile but bind the wrong view.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, binding_alertContainer,
          backButton, btnSignUp, headerTitle, imagepassword, inputEmail, inputPassword,
          inputUsername, logo, passwordWrapper);
    }
    // The last id assigned is the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
