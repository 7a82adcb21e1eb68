/*
 * Binds the fragment_me_delete_playlist layout: an included alert view, a TrackedImageView, a
 * RecyclerView, a RelativeLayout and a TextView, all found under a ConstraintLayout root. inflate
 * builds the layout and passes its root to bind. bind looks up each child by id, wraps the alert
 * view in its own UiAlertBinding, and hands everything to the private constructor. The root is
 * stored twice, as the private root and as deleteWrapper.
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

public final class FragmentMeDeletePlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding for the included alert view rather than the view itself; that view's
   * own children are reached through this object.
   */
  @NonNull
  public final UiAlertBinding alertContainer;

  @NonNull
  public final TrackedImageView backButton;

  @NonNull
  public final RecyclerView deleteRc;

  /**
   * Refers to the same object as the root, not to a separate child view.
   */
  @NonNull
  public final ConstraintLayout deleteWrapper;

  @NonNull
  public final RelativeLayout navBar;

  @NonNull
  public final TextView txtPageTitle;

  private FragmentMeDeletePlaylistBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentMeDeletePlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeDeletePlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to it in the next step, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_me_delete_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeDeletePlaylistBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.alertContainer;
      View alertContainer = rootView.findViewById(id);
      if (alertContainer == null) {
        break missingId;
      }
      // Bound as soon as it is found, so UiAlertBinding.bind runs before back_button and the later
      // ids are checked.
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

      // Needs no lookup and sets no id, so no failure can point at it; if the cast fails, it fails
      // here with a ClassCastException.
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

      return new FragmentMeDeletePlaylistBinding((ConstraintLayout) rootView,
          binding_alertContainer, backButton, deleteRc, deleteWrapper, navBar, txtPageTitle);
    }
    // Reports the id left by the step that broke out, for example a name ending in id/nav_bar when
    // only the nav bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
