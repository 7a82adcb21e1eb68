/*
 * Wraps the offline-message layout so callers get its button, image and text view as typed fields.
 * Both inflate overloads build the view tree and pass it to bind. bind finds each child by id and
 * throws on the first one that is absent; otherwise it keeps the root, which getRoot returns.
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

public final class FragmentOfflineMessageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TrackedButton btnOfflineMessage;

  public final ImageView imgOffline;

  public final TextView txtMessage;

  private FragmentOfflineMessageBinding(ConstraintLayout rootView,
      TrackedButton btnOfflineMessage, ImageView imgOffline, TextView txtMessage) {
    this.rootView = rootView;
    this.btnOfflineMessage = btnOfflineMessage;
    this.imgOffline = imgOffline;
    this.txtMessage = txtMessage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentOfflineMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentOfflineMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params, and the
    // add happens below. If attachToParent is true with a null parent, parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_offline_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOfflineMessageBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A failed lookup breaks straight to the throw with id still set to the id just tried. A root
    // that is not a ConstraintLayout makes the cast throw ClassCastException.
    missingId: {
      id = R.id.btn_offline_message;
      TrackedButton btnOfflineMessage = rootView.findViewById(id);
      if (btnOfflineMessage == null) {
        break missingId;
      }

      id = R.id.img_offline;
      ImageView imgOffline = rootView.findViewById(id);
      if (imgOffline == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = rootView.findViewById(id);
      if (txtMessage == null) {
        break missingId;
      }

      return new FragmentOfflineMessageBinding((ConstraintLayout) rootView, btnOfflineMessage,
          imgOffline, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
