/*
 * Binds the fragment_me_item layout, whose root is a TrackedConstraintLayout exposed both as
 * rootView and as meItem, alongside seven children found by id. Callers either inflate the layout
 * or pass an existing view to bind. bind checks each id in turn and constructs the binding only
 * when all resolve. A missing child raises a NullPointerException naming its resource.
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
import com.tencent.jooxlite.ui.widget.TrackedConstraintLayout;

public final class FragmentMeItemBinding implements ViewBinding {
  /**
   * Typed as TrackedConstraintLayout, so getRoot returns that subtype and callers need no cast.
   */
  @NonNull
  private final TrackedConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout linearLayout2;

  /**
   * Not looked up: bind stores the root view here, so meItem and getRoot() are the same object.
   */
  @NonNull
  public final TrackedConstraintLayout meItem;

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

  /**
   * Called only from bind once every child has been found.
   */
  private FragmentMeItemBinding(@NonNull TrackedConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout2, @NonNull TrackedConstraintLayout meItem,
      @NonNull ImageView meItemImg, @NonNull TextView meItemTitle, @NonNull TextView meSongCount,
      @NonNull TextView searchDownloadCount, @NonNull ImageView searchPlaylistDownloadIcon,
      @NonNull ImageView searchSongCountIcon) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.meItem = meItem;
    this.meItemImg = meItemImg;
    this.meItemTitle = meItemTitle;
    this.meSongCount = meSongCount;
    this.searchDownloadCount = searchDownloadCount;
    this.searchPlaylistDownloadIcon = searchPlaylistDownloadIcon;
    this.searchSongCountIcon = searchSongCountIcon;
  }

  @Override
  @NonNull
  public TrackedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but never attached by the inflater; attaching,
    // when requested, is done by addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_me_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the labeled block so its id can be reported.
    int id;
    missingId: {
      // linearLayout2 is looked up before the root cast that follows, so if it is missing the
      // NullPointerException is raised even when the root is of the wrong class.
      id = R.id.linearLayout2;
      ConstraintLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // A root that is not a TrackedConstraintLayout throws ClassCastException here, not the
      // missing-view error.
      TrackedConstraintLayout meItem = (TrackedConstraintLayout) rootView;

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

      // All seven lookups succeeded; the root is cast again for the rootView field, giving the
      // same object as meItem.
      return new FragmentMeItemBinding((TrackedConstraintLayout) rootView, linearLayout2, meItem,
          meItemImg, meItemTitle, meSongCount, searchDownloadCount, searchPlaylistDownloadIcon,
          searchSongCountIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
