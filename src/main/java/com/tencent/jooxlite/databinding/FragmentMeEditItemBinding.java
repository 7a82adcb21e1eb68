/*
 * Wraps the children of the fragment_me_edit_item layout in one object, with a final field per
 * child. Its fields, ids and lookup order match FragmentMeDeleteItemBinding; only the inflated
 * layout differs. inflate creates the layout and passes its root to bind, which resolves eight ids
 * and hands the views, with the root cast to ConstraintLayout, to the private constructor.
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
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentMeEditItemBinding implements ViewBinding {
  /**
   * Private, reachable only through getRoot, which keeps the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the child with id linearLayout2, typed as a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final TrackedImageView meItemDelete;

  @NonNull
  public final ImageView meItemImg;

  @NonNull
  public final TextView meItemTitle;

  @NonNull
  public final TextView meSongCount;

  @NonNull
  public final TextView searchDownloadCount;

  @NonNull
  public final ImageView searchPlaylistDownloadIcon;

  @NonNull
  public final ImageView searchSongCountIcon;

  private FragmentMeEditItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout2, @NonNull TrackedImageView meItemDelete,
      @NonNull ImageView meItemImg, @NonNull TextView meItemTitle, @NonNull TextView meSongCount,
      @NonNull TextView searchDownloadCount, @NonNull ImageView searchPlaylistDownloadIcon,
      @NonNull ImageView searchSongCountIcon) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.meItemDelete = meItemDelete;
    this.meItemImg = meItemImg;
    this.meItemTitle = meItemTitle;
    this.meSongCount = meSongCount;
    this.searchDownloadCount = searchDownloadCount;
    this.searchPlaylistDownloadIcon = searchPlaylistDownloadIcon;
    this.searchSongCountIcon = searchSongCountIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes layout params; the manual add below calls
    // addView on the parent, so that parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_me_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only ids are checked, so a root from fragment_me_delete_item that has the same ids would also
   * bind here. When several views are absent, only the first in this order is reported.
   */
  @NonNull
  public static FragmentMeEditItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.linearLayout2;
      ConstraintLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.me_item_delete;
      TrackedImageView meItemDelete = rootView.findViewById(id);
      if (meItemDelete == null) {
        break missingId;
      }

      id = R.id.me_item_img;
      ImageView meItemImg = rootView.findViewById(id);
      if (meItemImg == null) {
        break missingId;
      }

      id = R.id.me_item_title;
      TextView meItemTitle = rootView.findViewById(id);
      if (meItemTitle == null) {
        break missingId;
      }

      id = R.id.me_song_count;
      TextView meSongCount = rootView.findViewById(id);
      if (meSongCount == null) {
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

      id = R.id.search_song_count_icon;
      ImageView searchSongCountIcon = rootView.findViewById(id);
      if (searchSongCountIcon == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise this cast throws ClassCastException
      // even though all eight children were found.
      return new FragmentMeEditItemBinding((ConstraintLayout) rootView, linearLayout2,
          meItemDelete, meItemImg, meItemTitle, meSongCount, searchDownloadCount,
          searchPlaylistDownloadIcon, searchSongCountIcon);
    }
    // Builds the message from the id the failed step left in id; for example, a missing
    // search_song_count_icon yields a name ending in id/search_song_count_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
