/*
 * Wraps the playlist secondary item layout so callers reach its root and three child views as
 * typed fields instead of repeated lookups. inflate builds the view tree and hands its root to
 * bind, or bind is called directly on an already inflated view. bind checks each required child
 * and either builds the binding through the private constructor or throws, naming the missing id.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedConstraintLayout;

public final class FragmentPlaylistSecondaryItemBinding implements ViewBinding {
  private final TrackedConstraintLayout rootView;

  /**
   * The same object as rootView: bind casts the root itself instead of looking up a child.
   */
  public final TrackedConstraintLayout contentHolder;

  public final ImageView playlistListImage;

  public final TextView secondaryPlaylistTitle;

  public final ImageView tracknote2;

  private FragmentPlaylistSecondaryItemBinding(TrackedConstraintLayout rootView,
      TrackedConstraintLayout contentHolder, ImageView playlistListImage,
      TextView secondaryPlaylistTitle, ImageView tracknote2) {
    this.rootView = rootView;
    this.contentHolder = contentHolder;
    this.playlistListImage = playlistListImage;
    this.secondaryPlaylistTitle = secondaryPlaylistTitle;
    this.tracknote2 = tracknote2;
  }

  @Override
  public TrackedConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPlaylistSecondaryItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPlaylistSecondaryItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, not the parent; a
    // non-null parent still supplies the LayoutParams. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_playlist_secondary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPlaylistSecondaryItemBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a TrackedConstraintLayout fails
      // with ClassCastException before a missing child can be reported.
      TrackedConstraintLayout contentHolder = (TrackedConstraintLayout) rootView;

      id = R.id.playlist_list_image;
      ImageView playlistListImage = rootView.findViewById(id);
      if (playlistListImage == null) {
        break missingId;
      }

      id = R.id.secondary_playlist_title;
      TextView secondaryPlaylistTitle = rootView.findViewById(id);
      if (secondaryPlaylistTitle == null) {
        break missingId;
      }

      id = R.id.tracknote2;
      ImageView tracknote2 = rootView.findViewById(id);
      if (tracknote2 == null) {
        break missingId;
      }

      return new FragmentPlaylistSecondaryItemBinding((TrackedConstraintLayout) rootView,
          contentHolder, playlistListImage, secondaryPlaylistTitle, tracknote2);
    }
    // id still holds the lookup that failed. If secondary_playlist_title is absent, id is
    // R.id.secondary_playlist_title, tracknote2 is never checked, and getResourceName gives its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
