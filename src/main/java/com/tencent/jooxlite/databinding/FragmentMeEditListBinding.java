/*
 * Binds the fragment_me_edit_list layout with the same fields, ids and lookup order as
 * FragmentMeDeletePlaylistBinding. inflate builds the layout and passes its root to bind. bind
 * finds each child, wraps the included alert view in a UiAlertBinding, takes the root itself as
 * deleteWrapper, and hands all of them to the private constructor.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentMeEditListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included alert view, not the raw view; its children are reached
   * through it.
   */
  @NonNull
  public final UiAlertBinding alertContainer;

  @NonNull
  public final TrackedImageView backButton;

  @NonNull
  public final RecyclerView deleteRc;

  /**
   * The same object as the root, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout deleteWrapper;

  @NonNull
  public final RelativeLayout navBar;

  @NonNull
  public final TextView txtPageTitle;

  private FragmentMeEditListBinding(@NonNull ConstraintLayout rootView,
      @NonNull UiAlertBinding alertContainer, @NonNull TrackedImageView backButton,
      @NonNull RecyclerView deleteRc, @NonNull ConstraintLayout deleteWrapper,
      @NonNull RelativeLayout navBar, @NonNull TextView txtPageTitle) {
    this.rootView = rootView;
    this.alertContainer = alertContainer;
    this.backButton = backButton;
    this.deleteRc = deleteRc;
    this.deleteWrapper = deleteWrapper;
    this.navBar = navBar;
    this.txtPageTitle = txtPageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeEditListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeEditListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; adding to it happens next, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_me_edit_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeEditListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.alertContainer;
      View alertContainer = rootView.findViewById(id);
      if (alertContainer == null) {
        break missingId;
      }
      // Runs before back_button and the later ids are checked, so the nested binding is built
      // before it is known whether this binding succeeds.
      UiAlertBinding binding_alertContainer = UiAlertBinding.bind(alertContainer);

      id = R.id.back_button;
      TrackedImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.delete_rc;
      RecyclerView deleteRc = rootView.findViewById(id);
      if (deleteRc == null) {
        break missingId;
      }

      // Taken from the root with no lookup and no id update, so a missing view can never be
      // reported under this name.
      ConstraintLayout deleteWrapper = (ConstraintLayout) rootView;

      id = R.id.nav_bar;
      RelativeLayout navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.txtPageTitle;
      TextView txtPageTitle = rootView.findViewById(id);
      if (txtPageTitle == null) {
        break missingId;
      }

      return new FragmentMeEditListBinding((ConstraintLayout) rootView, binding_alertContainer,
          backButton, deleteRc, deleteWrapper, navBar, txtPageTitle);
    }
    // Reports the id from the step that broke out, for example a name ending in id/txtPageTitle
    // when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
