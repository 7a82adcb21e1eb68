/*
 * Binds the activity_reset_password layout to typed final fields: the alert area, back image, an
 * email EditText, a container, header and intro text, logo and two buttons. inflate creates the
 * tree and passes its root to bind, which resolves nine ids in order and returns the holder only
 * when all are present, else throws naming the first missing id.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class ActivityResetPasswordBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final UiAlertBinding alertContainer;

  public final TrackedImageView backButton;

  public final EditText editEmail;

  public final ConstraintLayout fragmentSwitchingContainer;

  public final TextView headerTitle;

  public final ImageView logo;

  /**
   * okButton and resetPasswordButton are both required; bind fails if either is absent from the
   * layout.
   */
  public final TrackedButton okButton;

  public final TrackedButton resetPasswordButton;

  public final TextView resetPasswordIntro;

  private ActivityResetPasswordBinding(ConstraintLayout rootView, UiAlertBinding alertContainer,
      TrackedImageView backButton, EditText editEmail, ConstraintLayout fragmentSwitchingContainer,
      TextView headerTitle, ImageView logo, TrackedButton okButton,
      TrackedButton resetPasswordButton, TextView resetPasswordIntro) {
    this.rootView = rootView;
    this.alertContainer = alertContainer;
    this.backButton = backButton;
    this.editEmail = editEmail;
    this.fragmentSwitchingContainer = fragmentSwitchingContainer;
    this.headerTitle = headerTitle;
    this.logo = logo;
    this.okButton = okButton;
    this.resetPasswordButton = resetPasswordButton;
    this.resetPasswordIntro = resetPasswordIntro;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  public static ActivityResetPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityResetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build fitting layout params; attachment is done by hand
    // below, which throws NullPointerException if the flag is true and parent is null.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityResetPasswordBinding bind(View rootView) {
    int id;
    // Each step stores the id before the lookup and breaks on null, so at the exit id names the
    // first missing view.
    missingId: {
      id = R.id.alertContainer;
      View alertContainer = rootView.findViewById(id);
      if (alertContainer == null) {
        break missingId;
      }
      // The included alert layout gets its own holder as soon as its container is found.
      UiAlertBinding binding_alertContainer = UiAlertBinding.bind(alertContainer);

      id = R.id.back_button;
      TrackedImageView backButton = (TrackedImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.edit_email;
      EditText editEmail = (EditText) rootView.findViewById(id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.fragment_switching_container;
      // The cast must match the XML element; here the container is a ConstraintLayout, whereas in
      // the main layout the same id is a FrameLayout.
      ConstraintLayout fragmentSwitchingContainer = (ConstraintLayout) rootView.findViewById(id);
      if (fragmentSwitchingContainer == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = (TextView) rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TrackedButton okButton = (TrackedButton) rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.reset_password_button;
      TrackedButton resetPasswordButton = (TrackedButton) rootView.findViewById(id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      id = R.id.reset_password_intro;
      TextView resetPasswordIntro = (TextView) rootView.findViewById(id);
      if (resetPasswordIntro == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, the type getRoot returns, so a differently typed
      // root throws ClassCastException.
      return new ActivityResetPasswordBinding((ConstraintLayout) rootView, binding_alertContainer,
          backButton, editEmail, fragmentSwitchingContainer, headerTitle, logo, okButton,
          resetPasswordButton, resetPasswordIntro);
    }
    // The message carries the resource name in package:type/name form, naming the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
