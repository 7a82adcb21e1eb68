/*
 * Binds the fragment_me_delete_track layout, whose ConstraintLayout root holds two TextViews and a
 * TrackedImageView. inflate creates the layout and passes its root to bind, which finds the three
 * children by id and stores them in final fields through the private constructor.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentMeDeleteTrackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView meItemArtist;

  @NonNull
  public final TrackedImageView meItemDelete;

  @NonNull
  public final TextView meItemTitle;

  private FragmentMeDeleteTrackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView meItemArtist, @NonNull TrackedImageView meItemDelete,
      @NonNull TextView meItemTitle) {
    this.rootView = rootView;
    this.meItemArtist = meItemArtist;
    this.meItemDelete = meItemDelete;
    this.meItemTitle = meItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeDeleteTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeDeleteTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; the view is added in the
    // next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_me_delete_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks artist, then delete, then title. If the first two are present and the title is missing,
   * id still holds me_item_title when the block exits, so that name is reported.
   */
  @NonNull
  public static FragmentMeDeleteTrackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.me_item_artist;
      TextView meItemArtist = rootView.findViewById(id);
      if (meItemArtist == null) {
        break missingId;
      }

      id = R.id.me_item_delete;
      TrackedImageView meItemDelete = rootView.findViewById(id);
      if (meItemDelete == null) {
        break missingId;
      }

      id = R.id.me_item_title;
      TextView meItemTitle = rootView.findViewById(id);
      if (meItemTitle == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a ConstraintLayout, even after all
      // three children were found.
      return new FragmentMeDeleteTrackBinding((ConstraintLayout) rootView, meItemArtist,
          meItemDelete, meItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
