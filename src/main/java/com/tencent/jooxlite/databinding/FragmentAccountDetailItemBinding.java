/*
 * Binds one account detail item: a ConstraintLayout root with a title text and an image. bind
 * looks up the title first and then the image, and throws naming whichever is absent first.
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

public final class FragmentAccountDetailItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView mainTitle;

  public final TrackedImageView playlistListImage;

  /**
   * Reached only from bind, once both children have been found.
   */
  private FragmentAccountDetailItemBinding(ConstraintLayout rootView, TextView mainTitle,
      TrackedImageView playlistListImage) {
    this.rootView = rootView;
    this.mainTitle = mainTitle;
    this.playlistListImage = playlistListImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentAccountDetailItemBinding inflate(LayoutInflater inflater) {
    // The row is returned unattached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  public static FragmentAccountDetailItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, the root is added to parent after inflation, so a null parent then
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_account_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAccountDetailItemBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.main_title;
      TextView mainTitle = rootView.findViewById(id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.playlist_list_image;
      TrackedImageView playlistListImage = rootView.findViewById(id);
      if (playlistListImage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // succeed.
      return new FragmentAccountDetailItemBinding((ConstraintLayout) rootView, mainTitle,
          playlistListImage);
    }
    // If the image is absent, the message ends in ...:id/playlist_list_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
