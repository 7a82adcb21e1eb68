/*
 * Binds the fragment_me_rename_playlist layout: a back button, a nav bar, a RecyclerView and a
 * page title. Its root ConstraintLayout appears twice, as rootView and as deleteWrapper. bind
 * looks up four ids in order, and takes deleteWrapper straight from the root, so that field needs
 * no check.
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

public final class FragmentMeRenamePlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedImageView backButton;

  /**
   * The same object as rootView, assigned from the root in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout deleteWrapper;

  @NonNull
  public final RelativeLayout navBar;

  @NonNull
  public final RecyclerView renameRc;

  @NonNull
  public final TextView txtPageTitle;

  private FragmentMeRenamePlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedImageView backButton, @NonNull ConstraintLayout deleteWrapper,
      @NonNull RelativeLayout navBar, @NonNull RecyclerView renameRc, @NonNull TextView txtPageTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deleteWrapper = deleteWrapper;
    this.navBar = navBar;
    this.renameRc = renameRc;
    this.txtPageTitle = txtPageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeRenamePlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeRenamePlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the view is not added twice when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_me_rename_playlist, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeRenamePlaylistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      TrackedImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // Taken from the root, so it cannot be missing. It sits between two lookups, but its cast
      // runs before nav_bar is checked, so a wrong root type fails here first.
      ConstraintLayout deleteWrapper = (ConstraintLayout) rootView;

      id = R.id.nav_bar;
      RelativeLayout navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.rename_rc;
      RecyclerView renameRc = rootView.findViewById(id);
      if (renameRc == null) {
        break missingId;
      }

      id = R.id.txtPageTitle;
      TextView txtPageTitle = rootView.findViewById(id);
      if (txtPageTitle == null) {
        break missingId;
      }

      // The root is passed again as deleteWrapper. Callers changing either field's view change the
      // same object.
      return new FragmentMeRenamePlaylistBinding((ConstraintLayout) rootView, backButton,
          deleteWrapper, navBar, renameRc, txtPageTitle);
    }
    // Names the first missing id among back_button, nav_bar, rename_rc and txtPageTitle, in that
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
