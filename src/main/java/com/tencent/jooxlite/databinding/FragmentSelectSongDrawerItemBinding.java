/*
 * Binds one playlist row layout, rooted at a TrackedConstraintLayout, to typed references for its
 * image, title, counts and icons. bind treats the root view itself as playlistLayout, so that
 * field and getRoot return the same object. The other six children are found by id. Both inflate
 * overloads end in bind, and any missing id raises a NullPointerException naming it.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedConstraintLayout;

public final class FragmentSelectSongDrawerItemBinding implements ViewBinding {
  @NonNull
  private final TrackedConstraintLayout rootView;

  @NonNull
  public final ImageView playlistImage;

  /**
   * Same object as rootView, set by a cast in bind rather than by a lookup.
   */
  @NonNull
  public final TrackedConstraintLayout playlistLayout;

  @NonNull
  public final TextView playlistTitle;

  @NonNull
  public final TextView searchDownloadCount;

  @NonNull
  public final ImageView searchPlaylistDownloadIcon;

  @NonNull
  public final TextView searchSongCount;

  @NonNull
  public final ImageView searchSongCountIcon;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentSelectSongDrawerItemBinding(@NonNull TrackedConstraintLayout rootView,
      @NonNull ImageView playlistImage, @NonNull TrackedConstraintLayout playlistLayout,
      @NonNull TextView playlistTitle, @NonNull TextView searchDownloadCount,
      @NonNull ImageView searchPlaylistDownloadIcon, @NonNull TextView searchSongCount,
      @NonNull ImageView searchSongCountIcon) {
    this.rootView = rootView;
    this.playlistImage = playlistImage;
    this.playlistLayout = playlistLayout;
    this.playlistTitle = playlistTitle;
    this.searchDownloadCount = searchDownloadCount;
    this.searchPlaylistDownloadIcon = searchPlaylistDownloadIcon;
    this.searchSongCount = searchSongCount;
    this.searchSongCountIcon = searchSongCountIcon;
  }

  @Override
  @NonNull
  public TrackedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectSongDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectSongDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToParent false gives the row the parent's layout
    // params while still returning the row root for bind; attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_song_drawer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectSongDrawerItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Any null lookup breaks to the throw with id holding the id just tried. Example: if
    // search_song_count is missing, the four earlier lookups succeed and search_song_count is the
    // one reported.
    missingId: {
      id = R.id.playlist_image;
      ImageView playlistImage = rootView.findViewById(id);
      if (playlistImage == null) {
        break missingId;
      }

      // Not looked up: the root itself is the playlist layout, so it is cast directly and id is
      // not changed. A root of another type throws ClassCastException here, before the remaining
      // lookups run.
      TrackedConstraintLayout playlistLayout = (TrackedConstraintLayout) rootView;

      id = R.id.playlist_title;
      TextView playlistTitle = rootView.findViewById(id);
      if (playlistTitle == null) {
        break missingId;
      }

      id = R.id.search_download_count;
      TextView searchDownloadCount = rootView.findViewById(id);
      if (searchDownloadCount == null) {
        break missingId;
      }

      id = R.id.search_playlist_download_icon;
      ImageView searchPlaylistDownloadIcon = rootView.findViewById(id);
      if (searchPlaylistDownloadIcon == null) {
        break missingId;
      }

      id = R.id.search_song_count;
      TextView searchSongCount = rootView.findViewById(id);
      if (searchSongCount == null) {
        break missingId;
      }

      id = R.id.search_song_count_icon;
      ImageView searchSongCountIcon = rootView.findViewById(id);
      if (searchSongCountIcon == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already stored as playlistLayout.
      return new FragmentSelectSongDrawerItemBinding((TrackedConstraintLayout) rootView, playlistImage,
          playlistLayout, playlistTitle, searchDownloadCount, searchPlaylistDownloadIcon,
          searchSongCount, searchSongCountIcon);
    }
    // Resolves the last attempted id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
