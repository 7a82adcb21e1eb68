/*
 * Binds the activity_data_limit_dialog layout, a ConstraintLayout root with an icon, a title and
 * two buttons, to typed final fields. inflate creates the views and hands the root to bind, which
 * looks up each child by id in a fixed order and builds the holder only when all four are present.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;

public final class ActivityDataLimitDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView alertIcon;

  public final TrackedButton btnCancel;

  public final TrackedButton btnOffline;

  public final TextView title;

  private ActivityDataLimitDialogBinding(ConstraintLayout rootView, ImageView alertIcon,
      TrackedButton btnCancel, TrackedButton btnOffline, TextView title) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.btnCancel = btnCancel;
    this.btnOffline = btnOffline;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching, so no container layout params are built for
   * the root.
   */
  public static ActivityDataLimitDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDataLimitDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here; the flag below decides attachment, and a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_data_limit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDataLimitDialogBinding bind(View rootView) {
    int id;
    // Each id assignment precedes its lookup, so the first absent view is the one named in the
    // exception and later views are not searched.
    missingId: {
      id = R.id.alert_icon;
      ImageView alertIcon = (ImageView) rootView.findViewById(id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TrackedButton btnCancel = (TrackedButton) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOffline;
      TrackedButton btnOffline = (TrackedButton) rootView.findViewById(id);
      if (btnOffline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException.
      return new ActivityDataLimitDialogBinding((ConstraintLayout) rootView, alertIcon, btnCancel,
          btnOffline, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
