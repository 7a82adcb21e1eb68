/*
 * Binds the fragment_me_drawer layout, which holds three TrackedTextViews, two TrackedImageViews
 * and one plain ImageView under a ConstraintLayout root. inflate builds the layout and passes its
 * root to bind. bind finds the six children by id in a fixed order and gives them to the private
 * constructor, which stores them in final public fields.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentMeDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedTextView addNewPlaylist;

  @NonNull
  public final TrackedTextView deletePlaylist;

  @NonNull
  public final TrackedImageView imgDeleteSong;

  @NonNull
  public final TrackedTextView renamePlaylist;

  @NonNull
  public final TrackedImageView selectSongsButtonImg;

  /**
   * The only child typed as a plain ImageView; the other five are Tracked widgets.
   */
  @NonNull
  public final ImageView shareButtonImg;

  private FragmentMeDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedTextView addNewPlaylist, @NonNull TrackedTextView deletePlaylist,
      @NonNull TrackedImageView imgDeleteSong, @NonNull TrackedTextView renamePlaylist,
      @NonNull TrackedImageView selectSongsButtonImg, @NonNull ImageView shareButtonImg) {
    this.rootView = rootView;
    this.addNewPlaylist = addNewPlaylist;
    this.deletePlaylist = deletePlaylist;
    this.imgDeleteSong = imgDeleteSong;
    this.renamePlaylist = renamePlaylist;
    this.selectSongsButtonImg = selectSongsButtonImg;
    this.shareButtonImg = shareButtonImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params while inflating; it must be non-null if
    // attachToParent is true, because the view is then added to it.
    View root = inflater.inflate(R.layout.fragment_me_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from add_new_playlist to share_button_img, so if several ids are missing, only the
   * earliest in that order appears in the exception.
   */
  @NonNull
  public static FragmentMeDrawerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.add_new_playlist;
      TrackedTextView addNewPlaylist = rootView.findViewById(id);
      if (addNewPlaylist == null) {
        break missingId;
      }

      id = R.id.delete_playlist;
      TrackedTextView deletePlaylist = rootView.findViewById(id);
      if (deletePlaylist == null) {
        break missingId;
      }

      id = R.id.img_delete_song;
      TrackedImageView imgDeleteSong = rootView.findViewById(id);
      if (imgDeleteSong == null) {
        break missingId;
      }

      id = R.id.rename_playlist;
      TrackedTextView renamePlaylist = rootView.findViewById(id);
      if (renamePlaylist == null) {
        break missingId;
      }

      id = R.id.select_songs_button_img;
      TrackedImageView selectSongsButtonImg = rootView.findViewById(id);
      if (selectSongsButtonImg == null) {
        break missingId;
      }

      id = R.id.share_button_img;
      ImageView shareButtonImg = rootView.findViewById(id);
      if (shareButtonImg == null) {
        break missingId;
      }

      // The cast requires the drawer root to be a ConstraintLayout; another root type throws
      // ClassCastException at this point.
      return new FragmentMeDrawerBinding((ConstraintLayout) rootView, addNewPlaylist,
          deletePlaylist, imgDeleteSong, renamePlaylist, selectSongsButtonImg, shareButtonImg);
    }
    // Turns the id left by the failed lookup into its resource name, for example one ending in
    // id/rename_playlist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
