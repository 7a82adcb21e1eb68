/*
 * Binds the activity_main layout to typed final fields: the alert area, several containers, the
 * player fragment host, a placeholder view, a loading group and a toast group. inflate builds the
 * tree and passes its root to bind, which resolves eight ids in order and returns the holder only
 * if none is missing, otherwise throwing with the first missing id's name.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class ActivityMainBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final UiAlertBinding alertContainer;

  public final ConstraintLayout devSettingsFragmentContainer;

  public final FrameLayout fragmentSwitchingContainer;

  public final ConstraintLayout modsFragmentContainer;

  public final FragmentContainerView playerFragment;

  /**
   * Typed as plain View; bind applies no cast, so any widget type is accepted under this id.
   */
  public final View playerSpaceHolder;

  public final LinearLayout searchLoading;

  public final LinearLayout toastDialogViewgroup;

  private ActivityMainBinding(ConstraintLayout rootView, UiAlertBinding alertContainer,
      ConstraintLayout devSettingsFragmentContainer, FrameLayout fragmentSwitchingContainer,
      ConstraintLayout modsFragmentContainer, FragmentContainerView playerFragment,
      View playerSpaceHolder, LinearLayout searchLoading, LinearLayout toastDialogViewgroup) {
    this.rootView = rootView;
    this.alertContainer = alertContainer;
    this.devSettingsFragmentContainer = devSettingsFragmentContainer;
    this.fragmentSwitchingContainer = fragmentSwitchingContainer;
    this.modsFragmentContainer = modsFragmentContainer;
    this.playerFragment = playerFragment;
    this.playerSpaceHolder = playerSpaceHolder;
    this.searchLoading = searchLoading;
    this.toastDialogViewgroup = toastDialogViewgroup;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated without container layout params and is not
   * attached.
   */
  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false; the flag below adds the root itself and needs a non-null parent
    // when true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    int id;
    missingId: {
      // This layout uses the snake_case id alert_container, unlike the login, register and reset
      // screens, which use alertContainer.
      id = R.id.alert_container;
      View alertContainer = rootView.findViewById(id);
      if (alertContainer == null) {
        break missingId;
      }
      // Only the container is null-checked here; its inner views are resolved by
      // UiAlertBinding.bind.
      UiAlertBinding binding_alertContainer = UiAlertBinding.bind(alertContainer);

      id = R.id.dev_settings_fragment_container;
      ConstraintLayout devSettingsFragmentContainer = (ConstraintLayout) rootView.findViewById(id);
      if (devSettingsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_switching_container;
      FrameLayout fragmentSwitchingContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentSwitchingContainer == null) {
        break missingId;
      }

      id = R.id.mods_fragment_container;
      ConstraintLayout modsFragmentContainer = (ConstraintLayout) rootView.findViewById(id);
      if (modsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.playerFragment;
      // The fragment host is looked up like any other view; this holder keeps the reference and
      // does not touch the fragment inside it.
      FragmentContainerView playerFragment = (FragmentContainerView) rootView.findViewById(id);
      if (playerFragment == null) {
        break missingId;
      }

      id = R.id.player_space_holder;
      View playerSpaceHolder = rootView.findViewById(id);
      if (playerSpaceHolder == null) {
        break missingId;
      }

      id = R.id.search_loading;
      LinearLayout searchLoading = (LinearLayout) rootView.findViewById(id);
      if (searchLoading == null) {
        break missingId;
      }

      id = R.id.toast_dialog_viewgroup;
      LinearLayout toastDialogViewgroup = (LinearLayout) rootView.findViewById(id);
      if (toastDialogViewgroup == null) {
        break missingId;
      }

      // All eight lookups succeeded; the root cast throws ClassCastException if bind is given a
      // non-ConstraintLayout view.
      return new ActivityMainBinding((ConstraintLayout) rootView, binding_alertContainer,
          devSettingsFragmentContainer, fragmentSwitchingContainer, modsFragmentContainer,
          playerFragment, playerSpaceHolder, searchLoading, toastDialogViewgroup);
    }
    // Only the first missing view is reported, even if later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
