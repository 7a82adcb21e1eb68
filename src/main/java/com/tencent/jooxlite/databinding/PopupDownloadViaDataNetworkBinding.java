/*
 * Binds the popup_download_via_data_network layout into a holder with btnOk, dismiss and tv, the
 * same ids and types that PopupAutoCacheRecentlyPlayedFragementBinding uses. inflate builds the
 * tree detached, adds it to the parent only on request and hands the root to bind. bind looks the
 * three views up in order and throws for the first absent id.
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
import com.tencent.jooxlite.ui.widget.TrackedButton;

public final class PopupDownloadViaDataNetworkBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TrackedButton btnOk;

  public final ImageView dismiss;

  public final TextView tv;

  private PopupDownloadViaDataNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedButton btnOk, @NonNull ImageView dismiss, @NonNull TextView tv) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.dismiss = dismiss;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDownloadViaDataNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDownloadViaDataNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only resolves the root's layout parameters; attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_download_via_data_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDownloadViaDataNetworkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btnOk;
      // The result of findViewById is cast to TrackedButton on assignment, so a different view
      // class under btnOk throws ClassCastException here.
      TrackedButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dismiss;
      ImageView dismiss = rootView.findViewById(id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // The cast throws if the root is not a ConstraintLayout.
      return new PopupDownloadViaDataNetworkBinding((ConstraintLayout) rootView, btnOk, dismiss, tv);
    }
    // getResourceName gives the full name of whichever id was stored last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
