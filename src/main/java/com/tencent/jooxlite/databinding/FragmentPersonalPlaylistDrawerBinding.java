/*
 * Wraps the personal playlist drawer layout, exposing four label views and four image views
 * (delete, edit details, select song, share) as typed fields. inflate creates the tree, optionally
 * adds it to a parent and passes it to bind. bind looks up all eight children in field order and
 * either builds the holder around the ConstraintLayout root or throws an exception naming the
 * first id not found. Callers reach the layout's root through getRoot.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentPersonalPlaylistDrawerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TrackedTextView ppDelete;

  public final TrackedImageView ppDeleteImage;

  /**
   * This label is typed as a plain TextView, while the other three labels are TrackedTextView, and
   * bind looks it up with that type.
   */
  public final TextView ppEditDetails;

  public final TrackedImageView ppEditDetailsImg;

  public final TrackedTextView ppSelectSong;

  public final TrackedImageView ppSelectSongImg;

  public final TrackedTextView ppShareButton;

  public final TrackedImageView ppShareButtonImg;

  private FragmentPersonalPlaylistDrawerBinding(ConstraintLayout rootView,
      TrackedTextView ppDelete, TrackedImageView ppDeleteImage, TextView ppEditDetails,
      TrackedImageView ppEditDetailsImg, TrackedTextView ppSelectSong,
      TrackedImageView ppSelectSongImg, TrackedTextView ppShareButton,
      TrackedImageView ppShareButtonImg) {
    this.rootView = rootView;
    this.ppDelete = ppDelete;
    this.ppDeleteImage = ppDeleteImage;
    this.ppEditDetails = ppEditDetails;
    this.ppEditDetailsImg = ppEditDetailsImg;
    this.ppSelectSong = ppSelectSong;
    this.ppSelectSongImg = ppSelectSongImg;
    this.ppShareButton = ppShareButton;
    this.ppShareButtonImg = ppShareButtonImg;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPersonalPlaylistDrawerBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is left detached and receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static FragmentPersonalPlaylistDrawerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that fit it, while attach stays
    // false so the add below is the only attach step. With attachToParent true, parent must not be
    // null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_personal_playlist_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPersonalPlaylistDrawerBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups follow field order and each one sets id first, so a break jumps past the return to
    // the throw with the failing id. For instance, a drawer layout missing both pp_select_song_img
    // and pp_share_button reports pp_select_song_img.
    missingId: {
      id = R.id.pp_delete;
      TrackedTextView ppDelete = rootView.findViewById(id);
      if (ppDelete == null) {
        break missingId;
      }

      id = R.id.pp_delete_image;
      TrackedImageView ppDeleteImage = rootView.findViewById(id);
      if (ppDeleteImage == null) {
        break missingId;
      }

      id = R.id.pp_edit_details;
      TextView ppEditDetails = rootView.findViewById(id);
      if (ppEditDetails == null) {
        break missingId;
      }

      id = R.id.pp_edit_details_img;
      TrackedImageView ppEditDetailsImg = rootView.findViewById(id);
      if (ppEditDetailsImg == null) {
        break missingId;
      }

      id = R.id.pp_select_song;
      TrackedTextView ppSelectSong = rootView.findViewById(id);
      if (ppSelectSong == null) {
        break missingId;
      }

      id = R.id.pp_select_song_img;
      TrackedImageView ppSelectSongImg = rootView.findViewById(id);
      if (ppSelectSongImg == null) {
        break missingId;
      }

      id = R.id.pp_share_button;
      TrackedTextView ppShareButton = rootView.findViewById(id);
      if (ppShareButton == null) {
        break missingId;
      }

      id = R.id.pp_share_button_img;
      TrackedImageView ppShareButtonImg = rootView.findViewById(id);
      if (ppShareButtonImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentPersonalPlaylistDrawerBinding((ConstraintLayout) rootView, ppDelete,
          ppDeleteImage, ppEditDetails, ppEditDetailsImg, ppSelectSong, ppSelectSongImg,
          ppShareButton, ppShareButtonImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
