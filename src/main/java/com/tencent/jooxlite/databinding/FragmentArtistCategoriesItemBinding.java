/*
 * Binds the fragment_artist_categories_item layout, whose root is a TrackedLinearLayout, to two
 * looked-up children plus the root itself. The inflate overloads build the tree and call bind.
 * bind checks settings_line4 and then txtName, throwing NullPointerException that names the first
 * one missing.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedLinearLayout;

public final class FragmentArtistCategoriesItemBinding implements ViewBinding {
  @NonNull
  private final TrackedLinearLayout rootView;

  @NonNull
  public final TrackedLinearLayout category;

  /**
   * Typed as plain View, so bind stores it without a cast and any widget class carrying this ID is
   * accepted.
   */
  @NonNull
  public final View settingsLine4;

  @NonNull
  public final TextView txtName;

  private FragmentArtistCategoriesItemBinding(@NonNull TrackedLinearLayout rootView,
      @NonNull TrackedLinearLayout category, @NonNull View settingsLine4,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.category = category;
    this.settingsLine4 = settingsLine4;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public TrackedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtistCategoriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArtistCategoriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_artist_categories_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArtistCategoriesItemBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      // No lookup is needed for category because it is the root. The cast throws
      // ClassCastException before any ID check runs if the inflated top view is not a
      // TrackedLinearLayout.
      TrackedLinearLayout category = (TrackedLinearLayout) rootView;

      id = R.id.settings_line4;
      View settingsLine4 = rootView.findViewById(id);
      if (settingsLine4 == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      return new FragmentArtistCategoriesItemBinding((TrackedLinearLayout) rootView, category,
          settingsLine4, txtName);
    }
    // id is reassigned before each lookup, so a tree missing only txtName reports txtName rather
    // than settings_line4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
