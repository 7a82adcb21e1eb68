/*
 * Wraps the onboarding layout, exposing its button and guideline as typed fields. inflate builds
 * and optionally attaches the tree, then bind finds both children by id. bind either throws,
 * naming the first one absent, or builds the holder around the ConstraintLayout root.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;

public final class FragmentOnboardingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TrackedButton btnOk;

  public final Guideline guidelinev1;

  private FragmentOnboardingBinding(ConstraintLayout rootView, TrackedButton btnOk,
      Guideline guidelinev1) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.guidelinev1 = guidelinev1;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentOnboardingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params during inflation. Adding is left to the check
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOnboardingBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The button is looked up before the guideline, so a layout lacking both reports btn_ok. A
    // break carries control past the return to the throw below, and a root that is not a
    // ConstraintLayout fails at the cast.
    missingId: {
      id = R.id.btn_ok;
      TrackedButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.guidelinev1;
      Guideline guidelinev1 = rootView.findViewById(id);
      if (guidelinev1 == null) {
        break missingId;
      }

      return new FragmentOnboardingBinding((ConstraintLayout) rootView, btnOk, guidelinev1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
