/*
 * Binds the fragment_settings_storage_location layout, whose root is the app's TrackedLinearLayout
 * holding one RecyclerView. inflate builds the tree and passes it to bind. bind looks up the list
 * by id and then returns the binding, or throws if the list is absent.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedLinearLayout;

public final class FragmentSettingsStorageLocationBinding implements ViewBinding {

  /**
   * getRoot returns this narrower type, so callers get TrackedLinearLayout members without a cast
   * of their own.
   */
  @NonNull
  private final TrackedLinearLayout rootView;

  @NonNull
  public final RecyclerView rcStorageLocation;

  private FragmentSettingsStorageLocationBinding(@NonNull TrackedLinearLayout rootView,
      @NonNull RecyclerView rcStorageLocation) {
    this.rootView = rootView;
    this.rcStorageLocation = rcStorageLocation;
  }

  @Override
  @NonNull
  public TrackedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsStorageLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsStorageLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here. Only the branch below adds it, so a false flag leaves
    // adding it to a container up to the caller.
    View root = inflater.inflate(R.layout.fragment_settings_storage_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsStorageLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rc_storage_location;
      RecyclerView rcStorageLocation = rootView.findViewById(id);
      if (rcStorageLocation == null) {
        break missingId;
      }

      // Only rc_storage_location is looked up, so the root's type is checked only by this cast. A
      // layout whose root is another view class fails with ClassCastException rather than with the
      // missing-view message.
      return new FragmentSettingsStorageLocationBinding((TrackedLinearLayout) rootView,
          rcStorageLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
