/*
 * Binds a single row of the country code list: a TrackedTextView with id txtName under a
 * ConstraintLayout root. The inflate overloads end in bind, which either returns a binding holding
 * that view or throws naming the id.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentMobileLoginCountryCodeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedTextView txtName;

  private FragmentMobileLoginCountryCodeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedTextView txtName) {
    this.rootView = rootView;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileLoginCountryCodeItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileLoginCountryCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated is fragment_mobile__login_country_code_item. Attach stays false here,
    // and attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_mobile__login_country_code_item, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileLoginCountryCodeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtName;
      // If the view under txtName is not a TrackedTextView, this assignment throws
      // ClassCastException instead of reaching the missing-view path.
      TrackedTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires the row's root element to be a ConstraintLayout.
      return new FragmentMobileLoginCountryCodeItemBinding((ConstraintLayout) rootView, txtName);
    }
    // Only txtName is looked up, so a throw here always reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
