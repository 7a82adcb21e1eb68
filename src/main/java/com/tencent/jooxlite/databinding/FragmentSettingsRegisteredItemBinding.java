/*
 * Binds the fragment_settings_registered_item layout, a ConstraintLayout root with three text
 * views and a LinearLayout, into final fields that callers read directly. The inflate overloads
 * only build the tree and delegate to bind. bind looks up the four children in a fixed order and
 * stops at the first one that is absent. It then either returns a fully populated binding or
 * throws, so a binding never holds a null view.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentSettingsRegisteredItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loggedInTextviewRight;

  @NonNull
  public final TextView placeholderTextviewLeft;

  @NonNull
  public final TextView placeholderTextviewRight;

  @NonNull
  public final LinearLayout wrapper22;

  private FragmentSettingsRegisteredItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView loggedInTextviewRight, @NonNull TextView placeholderTextviewLeft,
      @NonNull TextView placeholderTextviewRight, @NonNull LinearLayout wrapper22) {
    this.rootView = rootView;
    this.loggedInTextviewRight = loggedInTextviewRight;
    this.placeholderTextviewLeft = placeholderTextviewLeft;
    this.placeholderTextviewRight = placeholderTextviewRight;
    this.wrapper22 = wrapper22;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsRegisteredItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsRegisteredItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. The view joins the parent
    // through addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_registered_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsRegisteredItemBinding bind(@NonNull View rootView) {
    int id;
    // The children are checked in the order they are declared. If both placeholder views are
    // missing, the error names placeholder_textview_left, because the break happens there before
    // the right one is tried.
    missingId: {
      id = R.id.logged_in_textview_right;
      // findViewById casts its generic result at this assignment, so a view with this id but of a
      // different type throws ClassCastException instead of breaking out.
      TextView loggedInTextviewRight = rootView.findViewById(id);
      if (loggedInTextviewRight == null) {
        break missingId;
      }

      id = R.id.placeholder_textview_left;
      TextView placeholderTextviewLeft = rootView.findViewById(id);
      if (placeholderTextviewLeft == null) {
        break missingId;
      }

      id = R.id.placeholder_textview_right;
      TextView placeholderTextviewRight = rootView.findViewById(id);
      if (placeholderTextviewRight == null) {
        break missingId;
      }

      id = R.id.wrapper22;
      LinearLayout wrapper22 = rootView.findViewById(id);
      if (wrapper22 == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after every child has been found.
      return new FragmentSettingsRegisteredItemBinding((ConstraintLayout) rootView,
          loggedInTextviewRight, placeholderTextviewLeft, placeholderTextviewRight, wrapper22);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // reads as the layout's id and not as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
