/*
 * Binds the popup_auto_cache__recently_played_fragement layout: a ConstraintLayout root with a
 * TrackedButton, a dismiss image and a text view. inflate creates the tree and passes its root to
 * bind. bind finds btnOk, dismiss and tv in that order and throws, naming the first one missing;
 * otherwise the three views and the root are kept in final fields for the caller.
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

public final class PopupAutoCacheRecentlyPlayedFragementBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Declared as TrackedButton, so the typed lookup in bind needs the layout to use that class for
   * this id, or the assignment throws ClassCastException.
   */
  public final TrackedButton btnOk;

  public final ImageView dismiss;

  public final TextView tv;

  private PopupAutoCacheRecentlyPlayedFragementBinding(@NonNull ConstraintLayout rootView,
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
  public static PopupAutoCacheRecentlyPlayedFragementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAutoCacheRecentlyPlayedFragementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation, with the parent used only for layout parameters; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.popup_auto_cache__recently_played_fragement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAutoCacheRecentlyPlayedFragementBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btnOk;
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

      // The cast requires the layout's root to be a ConstraintLayout.
      return new PopupAutoCacheRecentlyPlayedFragementBinding((ConstraintLayout) rootView, btnOk,
          dismiss, tv);
    }
    // Reached only by a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
