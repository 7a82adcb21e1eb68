/*
 * Binds the test activity layout, giving typed access to its fragment containers, loading row and
 * toast group. inflate builds the tree and passes it to bind, which resolves each child by id and
 * throws with the resource name of the first one absent.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class ActivityTestBinding implements ViewBinding {
  /**
   * Same object as content, since bind fills both from the root.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout content;

  public final ConstraintLayout devSettingsFragmentContainer;

  public final ConstraintLayout modsFragmentContainer;

  public final LinearLayout searchLoading;

  public final FrameLayout testFragmentSwitchingContainer;

  public final LinearLayout toastDialogViewgroup;

  private ActivityTestBinding(ConstraintLayout rootView, ConstraintLayout content,
      ConstraintLayout devSettingsFragmentContainer, ConstraintLayout modsFragmentContainer,
      LinearLayout searchLoading, FrameLayout testFragmentSwitchingContainer,
      LinearLayout toastDialogViewgroup) {
    this.rootView = rootView;
    this.content = content;
    this.devSettingsFragmentContainer = devSettingsFragmentContainer;
    this.modsFragmentContainer = modsFragmentContainer;
    this.searchLoading = searchLoading;
    this.testFragmentSwitchingContainer = testFragmentSwitchingContainer;
    this.toastDialogViewgroup = toastDialogViewgroup;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityTestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTestBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, reaches bind; attaching is done
    // below.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast runs first, so a non-ConstraintLayout root throws ClassCastException before any
   * id is checked, while a null root passes the cast and fails with NullPointerException at the
   * first findViewById.
   */
  public static ActivityTestBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.dev_settings_fragment_container;
      ConstraintLayout devSettingsFragmentContainer = rootView.findViewById(id);
      if (devSettingsFragmentContainer == null) {
        // id names dev_settings_fragment_container at this point, and the message below reports
        // it.
        break missingId;
      }

      id = R.id.mods_fragment_container;
      ConstraintLayout modsFragmentContainer = rootView.findViewById(id);
      if (modsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.search_loading;
      LinearLayout searchLoading = rootView.findViewById(id);
      if (searchLoading == null) {
        break missingId;
      }

      id = R.id.test_fragment_switching_container;
      FrameLayout testFragmentSwitchingContainer = rootView.findViewById(id);
      if (testFragmentSwitchingContainer == null) {
        break missingId;
      }

      id = R.id.toast_dialog_viewgroup;
      LinearLayout toastDialogViewgroup = rootView.findViewById(id);
      if (toastDialogViewgroup == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new ActivityTestBinding((ConstraintLayout) rootView, content,
          devSettingsFragmentContainer, modsFragmentContainer, searchLoading,
          testFragmentSwitchingContainer, toastDialogViewgroup);
    }
    // Converts the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
