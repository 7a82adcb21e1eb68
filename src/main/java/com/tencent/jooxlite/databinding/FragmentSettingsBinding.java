/*
 * Binds the settings screen layout, exposing its root FrameLayout and eighteen child views as
 * public final fields: text rows, two switches, an auto-cache container, divider lines and a
 * logout button. The inflate overloads inflate the layout and pass its root to bind, and bind may
 * also be called on a view inflated elsewhere. bind resolves each child by id in a fixed order and
 * either returns a fully populated binding or throws. A returned binding therefore never holds a
 * null field, and the private constructor sets every field once.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentSettingsBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field instead of looking up a
   * child.
   */
  public final FrameLayout flSettings;

  public final ScrollView rl;

  public final TrackedTextView settingsAbout;

  public final TrackedTextView settingsAudioQuality;

  public final ConstraintLayout settingsAutoCacheContainer;

  public final SwitchCompat settingsAutoCacheSwitch;

  public final TrackedTextView settingsClearData;

  public final TrackedTextView settingsDataNetworkMessage;

  public final SwitchCompat settingsDataSwitch;

  /**
   * The divider lines are typed as plain View, so bind checks only that a view with each id
   * exists.
   */
  public final View settingsLine1;

  public final View settingsLine2;

  public final View settingsLine4;

  public final View settingsLine7;

  public final View settingsLine77;

  public final View settingsLine8;

  public final TrackedButton settingsLogout;

  public final TrackedTextView settingsManageDataUsage;

  public final TrackedTextView settingsMusicStorageLocation;

  public final TrackedTextView settingsRegisteredAcc;

  private FragmentSettingsBinding(FrameLayout rootView, FrameLayout flSettings, ScrollView rl,
      TrackedTextView settingsAbout, TrackedTextView settingsAudioQuality,
      ConstraintLayout settingsAutoCacheContainer, SwitchCompat settingsAutoCacheSwitch,
      TrackedTextView settingsClearData, TrackedTextView settingsDataNetworkMessage,
      SwitchCompat settingsDataSwitch, View settingsLine1, View settingsLine2, View settingsLine4,
      View settingsLine7, View settingsLine77, View settingsLine8, TrackedButton settingsLogout,
      TrackedTextView settingsManageDataUsage, TrackedTextView settingsMusicStorageLocation,
      TrackedTextView settingsRegisteredAcc) {
    this.rootView = rootView;
    this.flSettings = flSettings;
    this.rl = rl;
    this.settingsAbout = settingsAbout;
    this.settingsAudioQuality = settingsAudioQuality;
    this.settingsAutoCacheContainer = settingsAutoCacheContainer;
    this.settingsAutoCacheSwitch = settingsAutoCacheSwitch;
    this.settingsClearData = settingsClearData;
    this.settingsDataNetworkMessage = settingsDataNetworkMessage;
    this.settingsDataSwitch = settingsDataSwitch;
    this.settingsLine1 = settingsLine1;
    this.settingsLine2 = settingsLine2;
    this.settingsLine4 = settingsLine4;
    this.settingsLine7 = settingsLine7;
    this.settingsLine77 = settingsLine77;
    this.settingsLine8 = settingsLine8;
    this.settingsLogout = settingsLogout;
    this.settingsManageDataUsage = settingsManageDataUsage;
    this.settingsMusicStorageLocation = settingsMusicStorageLocation;
    this.settingsRegisteredAcc = settingsRegisteredAcc;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run top to bottom and stop at the first null. If rl and settings_logout are both
   * absent, only rl is named in the exception. A root that is not a FrameLayout throws
   * ClassCastException at the first cast, before any lookup.
   */
  public static FragmentSettingsBinding bind(View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {

      FrameLayout flSettings = (FrameLayout) rootView;

      // id is set before each lookup, so it already holds the right value when a break fires. Each
      // successful step overwrites it, and it is read only after the block.
      id = R.id.rl;
      ScrollView rl = rootView.findViewById(R.id.rl);
      if (rl == null) {
        break missingId;
      }

      id = R.id.settings_about;
      TrackedTextView settingsAbout = rootView.findViewById(R.id.settings_about);
      if (settingsAbout == null) {
        break missingId;
      }

      id = R.id.settings_audio_quality;
      TrackedTextView settingsAudioQuality = rootView.findViewById(R.id.settings_audio_quality);
      if (settingsAudioQuality == null) {
        break missingId;
      }

      id = R.id.settings_auto_cache_container;
      ConstraintLayout settingsAutoCacheContainer = rootView.findViewById(R.id.settings_auto_cache_container);
      if (settingsAutoCacheContainer == null) {
        break missingId;
      }

      id = R.id.settings_auto_cache_switch;
      SwitchCompat settingsAutoCacheSwitch = rootView.findViewById(R.id.settings_auto_cache_switch);
      if (settingsAutoCacheSwitch == null) {
        break missingId;
      }

      id = R.id.settings_clear_data;
      TrackedTextView settingsClearData = rootView.findViewById(R.id.settings_clear_data);
      if (settingsClearData == null) {
        break missingId;
      }

      id = R.id.settings_data_network_message;
      TrackedTextView settingsDataNetworkMessage = rootView.findViewById(R.id.settings_data_network_message);
      if (settingsDataNetworkMessage == null) {
        break missingId;
      }

      id = R.id.settings_data_switch;
      SwitchCompat settingsDataSwitch = rootView.findViewById(R.id.settings_data_switch);
      if (settingsDataSwitch == null) {
        break missingId;
      }

      id = R.id.settings_line1;
      View settingsLine1 = rootView.findViewById(R.id.settings_line1);
      if (settingsLine1 == null) {
        break missingId;
      }

      id = R.id.settings_line2;
      View settingsLine2 = rootView.findViewById(R.id.settings_line2);
      if (settingsLine2 == null) {
        break missingId;
      }

      id = R.id.settings_line4;
      View settingsLine4 = rootView.findViewById(R.id.settings_line4);
      if (settingsLine4 == null) {
        break missingId;
      }

      id = R.id.settings_line7;
      View settingsLine7 = rootView.findViewById(R.id.settings_line7);
      if (settingsLine7 == null) {
        break missingId;
      }

      id = R.id.settings_line77;
      View settingsLine77 = rootView.findViewById(R.id.settings_line77);
      if (settingsLine77 == null) {
        break missingId;
      }

      id = R.id.settings_line8;
      View settingsLine8 = rootView.findViewById(R.id.settings_line8);
      if (settingsLine8 == null) {
        break missingId;
      }

      id = R.id.settings_logout;
      TrackedButton settingsLogout = rootView.findViewById(R.id.settings_logout);
      if (settingsLogout == null) {
        break missingId;
      }

      id = R.id.settings_manage_data_usage;
      TrackedTextView settingsManageDataUsage = rootView.findViewById(R.id.settings_manage_data_usage);
      if (settingsManageDataUsage == null) {
        break missingId;
      }

      id = R.id.settings_music_storage_location;
      TrackedTextView settingsMusicStorageLocation = rootView.findViewById(R.id.settings_music_storage_location);
      if (settingsMusicStorageLocation == null) {
        break missingId;
      }

      id = R.id.settings_registered_acc;
      TrackedTextView settingsRegisteredAcc = rootView.findViewById(R.id.settings_registered_acc);
      if (settingsRegisteredAcc == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; rootView is passed twice, once as the root
      // and once as flSettings.
      return new FragmentSettingsBinding((FrameLayout) rootView, flSettings, rl, settingsAbout,
          settingsAudioQuality, settingsAutoCacheContainer, settingsAutoCacheSwitch,
          settingsClearData, settingsDataNetworkMessage, settingsDataSwitch, settingsLine1,
          settingsLine2, settingsLine4, settingsLine7, settingsLine77, settingsLine8, settingsLogout,
          settingsManageDataUsage, settingsMusicStorageLocation, settingsRegisteredAcc);
    }
    // Runs only after a break. getResourceName turns the integer id into its package:type/entry
    // form, so a missing logout view yields a name ending in id/settings_logout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that bind gets the layout's root rather than the parent; the parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Attaching requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
