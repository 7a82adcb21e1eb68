/*
 * Binds R.layout.fragment_dialog to five fields plus its ScrollView root. inflate creates the
 * tree, optionally attaches it to a parent, and passes the root to bind. bind checks btnOk,
 * dialogDescription, dialogHeader, dialogImage and dismiss in that order and throws on the first
 * one absent.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TrackedButton btnOk;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final TextView dialogHeader;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final TrackedImageView dismiss;

  /**
   * Reached only from bind, after all five lookups returned non-null.
   */
  private FragmentDialogBinding(@NonNull ScrollView rootView, @NonNull TrackedButton btnOk,
      @NonNull TextView dialogDescription, @NonNull TextView dialogHeader,
      @NonNull ImageView dialogImage, @NonNull TrackedImageView dismiss) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.dialogDescription = dialogDescription;
    this.dialogHeader = dialogHeader;
    this.dialogImage = dialogImage;
    this.dismiss = dismiss;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the inflated view, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.fragment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break here carries id out to the error message, while success returns from inside the
    // block.
    missingId: {
      id = R.id.btnOk;
      TrackedButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dialogDescription;
      TextView dialogDescription = rootView.findViewById(id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialogHeader;
      TextView dialogHeader = rootView.findViewById(id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.dialogImage;
      ImageView dialogImage = rootView.findViewById(id);
      if (dialogImage == null) {
        break missingId;
      }

      // dismiss is typed TrackedImageView, so a plain ImageView at this id fails with
      // ClassCastException rather than reaching the missing-view error.
      id = R.id.dismiss;
      TrackedImageView dismiss = rootView.findViewById(id);
      if (dismiss == null) {
        break missingId;
      }

      return new FragmentDialogBinding((ScrollView) rootView, btnOk, dialogDescription, dialogHeader,
          dialogImage, dismiss);
    }
    // Example: with dialogImage missing, id holds R.id.dialogImage and the message ends in its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
