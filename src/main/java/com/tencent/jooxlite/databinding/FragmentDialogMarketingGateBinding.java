/*
 * Binds R.layout.fragment_dialog_marketing_gate to typed fields: a ScrollView root holding four
 * TrackedButtons, two description TextViews and two LinearLayout wrappers. inflate builds and
 * optionally attaches the tree. bind then looks up all eight views in a fixed order and either
 * builds the binding or throws naming the first missing id. Both wrappers and both descriptions
 * are required together, so the layout must contain every one of them for bind to succeed.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;

public final class FragmentDialogMarketingGateBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TrackedButton btnAgree;

  @NonNull
  public final TrackedButton btnBack;

  @NonNull
  public final TrackedButton btnDisagree;

  @NonNull
  public final TrackedButton btnNext;

  @NonNull
  public final TextView dialogFirstDescription;

  @NonNull
  public final TextView dialogSecondDescription;

  @NonNull
  public final LinearLayout wrapper;

  @NonNull
  public final LinearLayout wrapperSecondDialog;

  /**
   * Private constructor fed only by bind; it stores references without further checks.
   */
  private FragmentDialogMarketingGateBinding(@NonNull ScrollView rootView,
      @NonNull TrackedButton btnAgree, @NonNull TrackedButton btnBack,
      @NonNull TrackedButton btnDisagree, @NonNull TrackedButton btnNext,
      @NonNull TextView dialogFirstDescription, @NonNull TextView dialogSecondDescription,
      @NonNull LinearLayout wrapper, @NonNull LinearLayout wrapperSecondDialog) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnBack = btnBack;
    this.btnDisagree = btnDisagree;
    this.btnNext = btnNext;
    this.dialogFirstDescription = dialogFirstDescription;
    this.dialogSecondDescription = dialogSecondDescription;
    this.wrapper = wrapper;
    this.wrapperSecondDialog = wrapperSecondDialog;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogMarketingGateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogMarketingGateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent without attaching during inflate still resolves the root's layout_
    // attributes, and the returned value stays the inflated root.
    View root = inflater.inflate(R.layout.fragment_dialog_marketing_gate, parent, false);
    // The caller must supply a parent whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogMarketingGateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out leaves id on the absent view. The success path returns inside, so what follows
    // runs only on a miss.
    missingId: {
      id = R.id.btnAgree;
      TrackedButton btnAgree = rootView.findViewById(id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnBack;
      TrackedButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDisagree;
      TrackedButton btnDisagree = rootView.findViewById(id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TrackedButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.dialog_first_description;
      TextView dialogFirstDescription = rootView.findViewById(id);
      if (dialogFirstDescription == null) {
        break missingId;
      }

      id = R.id.dialog_second_description;
      TextView dialogSecondDescription = rootView.findViewById(id);
      if (dialogSecondDescription == null) {
        break missingId;
      }

      // R.id.wrapper is shared with other layouts, where the view may be another type. Here it
      // must be a LinearLayout, or this assignment throws ClassCastException.
      id = R.id.wrapper;
      LinearLayout wrapper = rootView.findViewById(id);
      if (wrapper == null) {
        break missingId;
      }

      // Underscore-styled ids like this one map to camelCase fields, so wrapper_second_dialog
      // becomes wrapperSecondDialog.
      id = R.id.wrapper_second_dialog;
      LinearLayout wrapperSecondDialog = rootView.findViewById(id);
      if (wrapperSecondDialog == null) {
        break missingId;
      }

      // The ScrollView cast applies to the view handed to bind, so a different root type throws
      // even with all eight children present.
      return new FragmentDialogMarketingGateBinding((ScrollView) rootView, btnAgree, btnBack,
          btnDisagree, btnNext, dialogFirstDescription, dialogSecondDescription, wrapper,
          wrapperSecondDialog);
    }
    // For example, if btnNext is absent, id still holds R.id.btnNext here and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
