/*
 * Binds the fragment_test layout: the inflate methods build the view tree and hand its root to
 * bind, which looks up seventeen child views by id and stores them, with the root, in one holder
 * of final fields. Callers reach the views through those public fields and the root through
 * getRoot. Inflation is always done detached and attached by hand afterwards, so a parent passed
 * in only supplies layout parameters. If the layout lacks any listed id, or its root is not a
 * ConstraintLayout, bind fails instead of returning a holder with null fields.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedTextView;
import com.tencent.jooxlite.ui.widget.TrackedToggle;

public final class FragmentTestBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TrackedButton btnSomething;

  public final ImageView build;

  public final ImageView cast;

  public final TextView feedbackView;

  public final TrackedButton googlepay;

  /**
   * Guidelines draw nothing but are still required, so removing either one from the layout makes
   * bind throw.
   */
  public final Guideline guidelinev1;

  public final Guideline guidelinev2;

  public final LinearLayout history;

  public final HorizontalScrollView historyScrollview;

  public final TextView historyText;

  public final ImageView power;

  public final ImageView store;

  public final TextView tempTitle;

  public final TrackedToggle testButton;

  public final TrackedTextView testPopup;

  public final ToggleButton toggleLeakcanary;

  public final FlexboxLayout toolbarIcons;

  /**
   * Private so that only bind creates holders, and bind reaches this only after every lookup has
   * returned a view.
   */
  private FragmentTestBinding(@NonNull ConstraintLayout rootView, @NonNull TrackedButton btnSomething,
      @NonNull ImageView build, @NonNull ImageView cast, @NonNull TextView feedbackView,
      @NonNull TrackedButton googlepay, @NonNull Guideline guidelinev1, @NonNull Guideline guidelinev2,
      @NonNull LinearLayout history, @NonNull HorizontalScrollView historyScrollview,
      @NonNull TextView historyText, @NonNull ImageView power, @NonNull ImageView store,
      @NonNull TextView tempTitle, @NonNull TrackedToggle testButton,
      @NonNull TrackedTextView testPopup, @NonNull ToggleButton toggleLeakcanary,
      @NonNull FlexboxLayout toolbarIcons) {
    this.rootView = rootView;
    this.btnSomething = btnSomething;
    this.build = build;
    this.cast = cast;
    this.feedbackView = feedbackView;
    this.googlepay = googlepay;
    this.guidelinev1 = guidelinev1;
    this.guidelinev2 = guidelinev2;
    this.history = history;
    this.historyScrollview = historyScrollview;
    this.historyText = historyText;
    this.power = power;
    this.store = store;
    this.tempTitle = tempTitle;
    this.testButton = testButton;
    this.testPopup = testPopup;
    this.toggleLeakcanary = toggleLeakcanary;
    this.toolbarIcons = toolbarIcons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no parent layout parameters and no attaching, so the caller must
    // add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root; attaching is left to the check
    // below.
    View root = inflater.inflate(R.layout.fragment_test, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first one that findViewById cannot find in
   * rootView or its descendants, so when several are missing only the first in this order is
   * reported.
   */
  @NonNull
  public static FragmentTestBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btnSomething;
      // The typed assignment casts the found view, so a view of another class under this id throws
      // ClassCastException rather than breaking out.
      TrackedButton btnSomething = rootView.findViewById(id);
      if (btnSomething == null) {
        break missingId;
      }

      // Example: if btnSomething is found but build is not, id holds R.id.build at the break and
      // the message names build.
      id = R.id.build;
      ImageView build = rootView.findViewById(id);
      if (build == null) {
        break missingId;
      }

      id = R.id.cast;
      ImageView cast = rootView.findViewById(id);
      if (cast == null) {
        break missingId;
      }

      id = R.id.feedback_view;
      TextView feedbackView = rootView.findViewById(id);
      if (feedbackView == null) {
        break missingId;
      }

      id = R.id.googlepay;
      TrackedButton googlepay = rootView.findViewById(id);
      if (googlepay == null) {
        break missingId;
      }

      id = R.id.guidelinev1;
      Guideline guidelinev1 = rootView.findViewById(id);
      if (guidelinev1 == null) {
        break missingId;
      }

      id = R.id.guidelinev2;
      Guideline guidelinev2 = rootView.findViewById(id);
      if (guidelinev2 == null) {
        break missingId;
      }

      id = R.id.history;
      LinearLayout history = rootView.findViewById(id);
      if (history == null) {
        break missingId;
      }

      id = R.id.history_scrollview;
      HorizontalScrollView historyScrollview = rootView.findViewById(id);
      if (historyScrollview == null) {
        break missingId;
      }

      id = R.id.history_text;
      TextView historyText = rootView.findViewById(id);
      if (historyText == null) {
        break missingId;
      }

      id = R.id.power;
      ImageView power = rootView.findViewById(id);
      if (power == null) {
        break missingId;
      }

      id = R.id.store;
      ImageView store = rootView.findViewById(id);
      if (store == null) {
        break missingId;
      }

      id = R.id.temp_title;
      TextView tempTitle = rootView.findViewById(id);
      if (tempTitle == null) {
        break missingId;
      }

      id = R.id.test_button;
      TrackedToggle testButton = rootView.findViewById(id);
      if (testButton == null) {
        break missingId;
      }

      id = R.id.test_popup;
      TrackedTextView testPopup = rootView.findViewById(id);
      if (testPopup == null) {
        break missingId;
      }

      id = R.id.toggle_leakcanary;
      ToggleButton toggleLeakcanary = rootView.findViewById(id);
      if (toggleLeakcanary == null) {
        break missingId;
      }

      id = R.id.toolbarIcons;
      FlexboxLayout toolbarIcons = rootView.findViewById(id);
      if (toolbarIcons == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // the layout's root is some other view type.
      return new FragmentTestBinding((ConstraintLayout) rootView, btnSomething, build, cast,
          feedbackView, googlepay, guidelinev1, guidelinev2, history, historyScrollview,
          historyText, power, store, tempTitle, testButton, testPopup, toggleLeakcanary,
          toolbarIcons);
    }
    // Reached only by a break; getResourceName turns the int id into its full package:type/entry
    // name, and throws Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
