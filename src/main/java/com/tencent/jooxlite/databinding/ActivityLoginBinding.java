/*
 * Binds the activity_login layout to typed final fields covering the alert area, header, logo, two
 * EditText inputs, the login button, the reset link and several image and wrapper views. inflate
 * creates the view tree and passes its root to bind, which checks eleven ids in a fixed order and
 * builds the holder only when all of them resolve. The alert area is wrapped by
 * UiAlertBinding.bind, so its children are reached through alertContainer rather than directly.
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
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class ActivityLoginBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Nested holder for the included alert layout; its own views are reached through it, not through
   * this class.
   */
  public final UiAlertBinding alertContainer;

  public final TrackedImageView backButton;

  public final ConstraintLayout fragmentSwitchingContainer;

  public final TextView headerTitle;

  public final TrackedImageView imagepassword;

  public final TrackedButton login;

  public final ImageView logo;

  public final EditText password;

  public final LinearLayout passwordWrapper;

  public final TrackedTextView resetPasswordLink;

  public final EditText username;

  private ActivityLoginBinding(ConstraintLayout rootView, UiAlertBinding alertContainer,
      TrackedImageView backButton, ConstraintLayout fragmentSwitchingContainer,
      TextView headerTitle, TrackedImageView imagepassword, TrackedButton login, ImageView logo,
      EditText password, LinearLayout passwordWrapper, TrackedTextView resetPasswordLink,
      EditText username) {
    this.rootView = rootView;
    this.alertContainer = alertContainer;
    this.backButton = backButton;
    this.fragmentSwitchingContainer = fragmentSwitchingContainer;
    this.headerTitle = headerTitle;
    this.imagepassword = imagepassword;
    this.login = login;
    this.logo = logo;
    this.password = password;
    this.passwordWrapper = passwordWrapper;
    this.resetPasswordLink = resetPasswordLink;
    this.username = username;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root's layout params fit it; attaching is left to the flag
    // below, which with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginBinding bind(View rootView) {
    int id;
    missingId: {
      // id is assigned before every lookup, so on a break it still holds the first id that was not
      // found and the exception names that view.
      id = R.id.alertContainer;
      View alertContainer = rootView.findViewById(id);
      if (alertContainer == null) {
        break missingId;
      }
      // The nested holder is created right after its container is found, before the remaining ids
      // are checked; only the container itself is null-checked here.
      UiAlertBinding binding_alertContainer = UiAlertBinding.bind(alertContainer);

      id = R.id.back_button;
      TrackedImageView backButton = (TrackedImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fragment_switching_container;
      // Each cast assumes the XML declares that widget type; a mismatch throws ClassCastException
      // rather than reaching the null check.
      ConstraintLayout fragmentSwitchingContainer = (ConstraintLayout) rootView.findViewById(id);
      if (fragmentSwitchingContainer == null) {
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

      id = R.id.login;
      TrackedButton login = (TrackedButton) rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = (EditText) rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_wrapper;
      LinearLayout passwordWrapper = (LinearLayout) rootView.findViewById(id);
      if (passwordWrapper == null) {
        break missingId;
      }

      id = R.id.reset_password_link;
      TrackedTextView resetPasswordLink = (TrackedTextView) rootView.findViewById(id);
      if (resetPasswordLink == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = (EditText) rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root is cast to ConstraintLayout
      // to match getRoot.
      return new ActivityLoginBinding((ConstraintLayout) rootView, binding_alertContainer,
          backButton, fragmentSwitchingContainer, headerTitle, imagepassword, login, logo, password,
          passwordWrapper, resetPasswordLink, username);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
