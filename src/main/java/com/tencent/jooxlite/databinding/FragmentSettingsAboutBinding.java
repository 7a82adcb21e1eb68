/*
 * Binds the About settings layout to eighteen typed references. These cover tracked text views,
 * two plain TextViews, a logo image, seven separator views, and a container holding a tracked
 * switch. inflate turns R.layout.fragment_settings_about into a view tree and hands it to bind,
 * which looks up every child in declaration order. A complete tree yields a holder whose getRoot
 * is the top ConstraintLayout. The first missing id ends in a NullPointerException carrying that
 * id's resource name.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedSwitch;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentSettingsAboutBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind's cast requires the layout root to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedTextView aboutPrivate;

  @NonNull
  public final TrackedTextView aboutTakedown;

  @NonNull
  public final TrackedTextView aboutTerms;

  @NonNull
  public final TrackedTextView aboutUserTerms;

  @NonNull
  public final TextView joox;

  @NonNull
  public final TextView jooxVersion;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TrackedTextView rate;

  /**
   * The seven setting_line fields are plain View references, so bind checks only that a view with
   * each id exists, not its type.
   */
  @NonNull
  public final View settingLine1;

  @NonNull
  public final View settingLine2;

  @NonNull
  public final View settingLine3;

  @NonNull
  public final View settingLine4;

  @NonNull
  public final View settingLine5;

  @NonNull
  public final View settingLine6;

  @NonNull
  public final View settingLine7;

  /**
   * Looked up from rootView like every other field, not from inside any intermediate container.
   */
  @NonNull
  public final ConstraintLayout settingsCrashReportContainer;

  @NonNull
  public final TrackedSwitch settingsCrashReportSwitch;

  @NonNull
  public final TrackedTextView update;

  /**
   * Private, so the only way to get an instance is through bind, after all eighteen lookups have
   * returned non-null views.
   */
  private FragmentSettingsAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedTextView aboutPrivate, @NonNull TrackedTextView aboutTakedown,
      @NonNull TrackedTextView aboutTerms, @NonNull TrackedTextView aboutUserTerms,
      @NonNull TextView joox, @NonNull TextView jooxVersion, @NonNull ImageView logo,
      @NonNull TrackedTextView rate, @NonNull View settingLine1, @NonNull View settingLine2,
      @NonNull View settingLine3, @NonNull View settingLine4, @NonNull View settingLine5,
      @NonNull View settingLine6, @NonNull View settingLine7,
      @NonNull ConstraintLayout settingsCrashReportContainer,
      @NonNull TrackedSwitch settingsCrashReportSwitch, @NonNull TrackedTextView update) {
    this.rootView = rootView;
    this.aboutPrivate = aboutPrivate;
    this.aboutTakedown = aboutTakedown;
    this.aboutTerms = aboutTerms;
    this.aboutUserTerms = aboutUserTerms;
    this.joox = joox;
    this.jooxVersion = jooxVersion;
    this.logo = logo;
    this.rate = rate;
    this.settingLine1 = settingLine1;
    this.settingLine2 = settingLine2;
    this.settingLine3 = settingLine3;
    this.settingLine4 = settingLine4;
    this.settingLine5 = settingLine5;
    this.settingLine6 = settingLine6;
    this.settingLine7 = settingLine7;
    this.settingsCrashReportContainer = settingsCrashReportContainer;
    this.settingsCrashReportSwitch = settingsCrashReportSwitch;
    this.update = update;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the parent supply layout params while
    // inflate still returns the layout root, which bind must receive.
    View root = inflater.inflate(R.layout.fragment_settings_about, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAboutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks out of this labeled block with id set to the id just tried,
    // skipping the constructor. Example: if setting_line4 is absent, the eleven lookups before it
    // succeed, id becomes R.id.setting_line4, and that is the name in the exception.
    missingId: {
      id = R.id.about_private;
      TrackedTextView aboutPrivate = rootView.findViewById(id);
      if (aboutPrivate == null) {
        break missingId;
      }

      id = R.id.about_takedown;
      TrackedTextView aboutTakedown = rootView.findViewById(id);
      if (aboutTakedown == null) {
        break missingId;
      }

      id = R.id.about_terms;
      TrackedTextView aboutTerms = rootView.findViewById(id);
      if (aboutTerms == null) {
        break missingId;
      }

      id = R.id.about_user_terms;
      TrackedTextView aboutUserTerms = rootView.findViewById(id);
      if (aboutUserTerms == null) {
        break missingId;
      }

      id = R.id.joox;
      TextView joox = rootView.findViewById(id);
      if (joox == null) {
        break missingId;
      }

      id = R.id.joox_version;
      TextView jooxVersion = rootView.findViewById(id);
      if (jooxVersion == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.rate;
      TrackedTextView rate = rootView.findViewById(id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.setting_line1;
      // Only presence is tested for separator views, because the result is kept as a View.
      View settingLine1 = rootView.findViewById(id);
      if (settingLine1 == null) {
        break missingId;
      }

      id = R.id.setting_line2;
      View settingLine2 = rootView.findViewById(id);
      if (settingLine2 == null) {
        break missingId;
      }

      id = R.id.setting_line3;
      View settingLine3 = rootView.findViewById(id);
      if (settingLine3 == null) {
        break missingId;
      }

      id = R.id.setting_line4;
      View settingLine4 = rootView.findViewById(id);
      if (settingLine4 == null) {
        break missingId;
      }

      id = R.id.setting_line5;
      View settingLine5 = rootView.findViewById(id);
      if (settingLine5 == null) {
        break missingId;
      }

      id = R.id.setting_line6;
      View settingLine6 = rootView.findViewById(id);
      if (settingLine6 == null) {
        break missingId;
      }

      id = R.id.setting_line7;
      View settingLine7 = rootView.findViewById(id);
      if (settingLine7 == null) {
        break missingId;
      }

      id = R.id.settings_crash_report_container;
      // findViewById searches the whole tree under rootView, so the switch below is found by the
      // same call whether or not it sits inside this container.
      ConstraintLayout settingsCrashReportContainer = rootView.findViewById(id);
      if (settingsCrashReportContainer == null) {
        break missingId;
      }

      id = R.id.settings_crash_report_switch;
      TrackedSwitch settingsCrashReportSwitch = rootView.findViewById(id);
      if (settingsCrashReportSwitch == null) {
        break missingId;
      }

      id = R.id.update;
      TrackedTextView update = rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentSettingsAboutBinding((ConstraintLayout) rootView, aboutPrivate,
          aboutTakedown, aboutTerms, aboutUserTerms, joox, jooxVersion, logo, rate, settingLine1,
          settingLine2, settingLine3, settingLine4, settingLine5, settingLine6, settingLine7,
          settingsCrashReportContainer, settingsCrashReportSwitch, update);
    }
    // getResourceName converts the last attempted id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
