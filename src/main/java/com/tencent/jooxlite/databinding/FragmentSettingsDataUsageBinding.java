/*
 * Binds the data-usage settings screen, a ConstraintLayout root holding several parts. These are a
 * back button, six preset limit buttons, a tick image, a nav bar, a limit notification panel and
 * text views for limit, reset, used data and descriptions. The inflate overloads hand the new root
 * to bind, which resolves eighteen children by id in the same order as the fields. bind then
 * either returns a binding with every field set or throws, naming the first missing id. All fields
 * are final and set once by the private constructor.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentSettingsDataUsageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TrackedImageView backButton;

  /**
   * The six limit buttons are declared and looked up in name order (1gb, 250mb, 2gb, 3gb, 500mb,
   * 750mb), not by size.
   */
  public final TrackedButton btn1gb;

  public final TrackedButton btn250mb;

  public final TrackedButton btn2gb;

  public final TrackedButton btn3gb;

  public final TrackedButton btn500mb;

  public final TrackedButton btn750mb;

  public final RelativeLayout display;

  public final ImageView imgTick;

  public final FrameLayout navBar;

  public final RelativeLayout rvDataLimitNotification;

  public final View settingLine1;

  public final TextView txtDataLimit;

  public final TextView txtDataReset;

  public final TextView txtSettingsDataLimitDescription;

  public final TextView txtSettingsDataLimitSetHeader;

  public final TextView txtUsedData;

  public final TextView txtUsedDataDivider;

  private FragmentSettingsDataUsageBinding(ConstraintLayout rootView,
      TrackedImageView backButton, TrackedButton btn1gb, TrackedButton btn250mb,
      TrackedButton btn2gb, TrackedButton btn3gb, TrackedButton btn500mb, TrackedButton btn750mb,
      RelativeLayout display, ImageView imgTick, FrameLayout navBar,
      RelativeLayout rvDataLimitNotification, View settingLine1, TextView txtDataLimit,
      TextView txtDataReset, TextView txtSettingsDataLimitDescription,
      TextView txtSettingsDataLimitSetHeader, TextView txtUsedData, TextView txtUsedDataDivider) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btn1gb = btn1gb;
    this.btn250mb = btn250mb;
    this.btn2gb = btn2gb;
    this.btn3gb = btn3gb;
    this.btn500mb = btn500mb;
    this.btn750mb = btn750mb;
    this.display = display;
    this.imgTick = imgTick;
    this.navBar = navBar;
    this.rvDataLimitNotification = rvDataLimitNotification;
    this.settingLine1 = settingLine1;
    this.txtDataLimit = txtDataLimit;
    this.txtDataReset = txtDataReset;
    this.txtSettingsDataLimitDescription = txtSettingsDataLimitDescription;
    this.txtSettingsDataLimitSetHeader = txtSettingsDataLimitSetHeader;
    this.txtUsedData = txtUsedData;
    this.txtUsedDataDivider = txtUsedDataDivider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The first null stops the chain. With back_button present and btn250mb absent, btn1gb is found,
   * btn250mb fails, and the other sixteen lookups are skipped.
   */
  public static FragmentSettingsDataUsageBinding bind(View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      TrackedImageView backButton = rootView.findViewById(R.id.back_button);
      if (backButton == null) {
        id = R.id.back_button;
        break missingId;
      }

      TrackedButton btn1gb = rootView.findViewById(R.id.btn1gb);
      if (btn1gb == null) {
        id = R.id.btn1gb;
        break missingId;
      }

      TrackedButton btn250mb = rootView.findViewById(R.id.btn250mb);
      if (btn250mb == null) {
        id = R.id.btn250mb;
        break missingId;
      }

      TrackedButton btn2gb = rootView.findViewById(R.id.btn2gb);
      if (btn2gb == null) {
        id = R.id.btn2gb;
        break missingId;
      }

      TrackedButton btn3gb = rootView.findViewById(R.id.btn3gb);
      if (btn3gb == null) {
        id = R.id.btn3gb;
        break missingId;
      }

      TrackedButton btn500mb = rootView.findViewById(R.id.btn500mb);
      if (btn500mb == null) {
        id = R.id.btn500mb;
        break missingId;
      }

      TrackedButton btn750mb = rootView.findViewById(R.id.btn750mb);
      if (btn750mb == null) {
        id = R.id.btn750mb;
        break missingId;
      }

      RelativeLayout display = rootView.findViewById(R.id.display);
      if (display == null) {
        id = R.id.display;
        break missingId;
      }

      ImageView imgTick = rootView.findViewById(R.id.imgTick);
      if (imgTick == null) {
        id = R.id.imgTick;
        break missingId;
      }

      FrameLayout navBar = rootView.findViewById(R.id.nav_bar);
      if (navBar == null) {
        id = R.id.nav_bar;
        break missingId;
      }

      RelativeLayout rvDataLimitNotification = rootView.findViewById(R.id.rvDataLimitNotification);
      if (rvDataLimitNotification == null) {
        id = R.id.rvDataLimitNotification;
        break missingId;
      }

      View settingLine1 = rootView.findViewById(R.id.setting_line1);
      if (settingLine1 == null) {
        id = R.id.setting_line1;
        break missingId;
      }

      TextView txtDataLimit = rootView.findViewById(R.id.txtDataLimit);
      if (txtDataLimit == null) {
        id = R.id.txtDataLimit;
        break missingId;
      }

      TextView txtDataReset = rootView.findViewById(R.id.txtDataReset);
      if (txtDataReset == null) {
        id = R.id.txtDataReset;
        break missingId;
      }

      TextView txtSettingsDataLimitDescription = rootView.findViewById(R.id.txtSettings_data_limit_description);
      if (txtSettingsDataLimitDescription == null) {
        id = R.id.txtSettings_data_limit_description;
        break missingId;
      }

      TextView txtSettingsDataLimitSetHeader = rootView.findViewById(R.id.txtSettingsDataLimitSetHeader);
      if (txtSettingsDataLimitSetHeader == null) {
        id = R.id.txtSettingsDataLimitSetHeader;
        break missingId;
      }

      TextView txtUsedData = rootView.findViewById(R.id.txtUsedData);
      if (txtUsedData == null) {
        id = R.id.txtUsedData;
        break missingId;
      }

      TextView txtUsedDataDivider = rootView.findViewById(R.id.txtUsedDataDivider);
      if (txtUsedDataDivider == null) {
        id = R.id.txtUsedDataDivider;
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup, so a root of another
      // type throws ClassCastException even when all children exist.
      return new FragmentSettingsDataUsageBinding((ConstraintLayout) rootView, backButton, btn1gb,
          btn250mb, btn2gb, btn3gb, btn500mb, btn750mb, display, imgTick, navBar,
          rvDataLimitNotification, settingLine1, txtDataLimit, txtDataReset,
          txtSettingsDataLimitDescription, txtSettingsDataLimitSetHeader, txtUsedData,
          txtUsedDataDivider);
    }
    // Runs only after a break; the exception message carries the package:type/entry name of the id
    // set just before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentSettingsDataUsageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSettingsDataUsageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that bind gets the screen's root rather than the parent, which would be
    // returned if attachToRoot were true.
    View root = inflater.inflate(R.layout.fragment_settings_data_usage, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
