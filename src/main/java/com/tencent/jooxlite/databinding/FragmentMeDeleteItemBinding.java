/*
 * Wraps the child views of the fragment_me_delete_item layout in one object, with a final field
 * per child, so callers reach them without repeated lookups. A caller either calls inflate, which
 * builds the layout and hands its root to bind, or calls bind on a root view that already exists.
 * bind resolves eight child ids under that root and passes them, with the root cast to
 * ConstraintLayout, to the private constructor.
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

public final class FragmentMeDeleteItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the child whose id is linearLayout2, found by id under the root and typed as a
   * ConstraintLayout.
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

  private FragmentMeDeleteItemBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static FragmentMeDeleteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeDeleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. Adding happens only in the next step, and that step needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_me_delete_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks only ids, not which layout was inflated, so any root whose subtree holds all eight ids
   * binds. The lookups run from linearLayout2 to search_song_count_icon, so when several views are
   * absent, only the first one in that order is named.
   */
  @NonNull
  public static FragmentMeDeleteItemBinding bind(@NonNull View rootView) {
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

      // The root itself must be a ConstraintLayout; a root of another type fails this cast with a
      // ClassCastException even when every child was found.
      return new FragmentMeDeleteItemBinding((ConstraintLayout) rootView, linearLayout2,
          meItemDelete, meItemImg, meItemTitle, meSongCount, searchDownloadCount,
          searchPlaylistDownloadIcon, searchSongCountIcon);
    }
    // Turns the numeric id left by the failed step into its full resource name for the message;
    // for example, a missing me_item_img gives a name ending in id/me_item_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
