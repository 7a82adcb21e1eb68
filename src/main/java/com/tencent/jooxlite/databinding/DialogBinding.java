/*
 * Wraps the dialog layout by keeping its root RelativeLayout and its OK button, dismiss image,
 * message text and title text in final fields, so callers reach them without repeated lookups.
 * Either inflate overload builds the layout and hands the root to bind. bind finds each child by
 * id, then either builds the binding or throws an exception naming the first view it could not
 * find.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class DialogBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TrackedButton btnOk;

  public final TrackedImageView dismiss;

  public final TextView txtDialogMessage;

  public final TextView txtDialogTitle;

  /**
   * Private, so bind is the only caller, and it has already checked that every argument is
   * non-null.
   */
  private DialogBinding(RelativeLayout rootView, TrackedButton btnOk, TrackedImageView dismiss,
      TextView txtDialogMessage, TextView txtDialogTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.dismiss = dismiss;
    this.txtDialogMessage = txtDialogMessage;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and adding the view afterwards means root is the inflated layout itself
    // rather than the parent, so bind sees the RelativeLayout. If attachToParent is true and
    // parent is null, addView throws.
    View root = inflater.inflate(R.layout.dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup leaves this block with id still holding that view's id. Only a complete set
    // of views reaches the constructor.
    missingId: {
      id = R.id.btnOk;
      TrackedButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dismiss;
      TrackedImageView dismiss = rootView.findViewById(id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.txtDialogMessage;
      TextView txtDialogMessage = rootView.findViewById(id);
      if (txtDialogMessage == null) {
        break missingId;
      }

      id = R.id.txtDialogTitle;
      TextView txtDialogTitle = rootView.findViewById(id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException even though every
      // child was found.
      return new DialogBinding((RelativeLayout) rootView, btnOk, dismiss, txtDialogMessage,
          txtDialogTitle);
    }
    // getResourceName turns the int into a name of the form package:id/entry; for example, a
    // missing OK button is reported as ...:id/btnOk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
