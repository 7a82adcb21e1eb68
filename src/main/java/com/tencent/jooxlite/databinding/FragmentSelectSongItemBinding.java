/*
 * Binds one song row layout, rooted at a TrackedConstraintLayout, to typed references for its
 * title, artist, size, progress bar, selector, icon and two guide views. The root itself serves as
 * songLayout, so only eight of the nine child fields come from lookups by id. Both inflate
 * overloads end in bind. bind either returns the filled holder or throws a NullPointerException
 * naming the first missing id.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedConstraintLayout;

public final class FragmentSelectSongItemBinding implements ViewBinding {
  @NonNull
  private final TrackedConstraintLayout rootView;

  @NonNull
  public final ImageView downloadedIcon;

  @NonNull
  public final Guideline guideline1;

  /**
   * Declared as a plain View, unlike guideline1, so any view type carrying the guideline_2 id
   * satisfies the binding.
   */
  @NonNull
  public final View guideline2;

  @NonNull
  public final TextView songArtist;

  /**
   * Same object as rootView; bind takes it from a cast, not a lookup.
   */
  @NonNull
  public final TrackedConstraintLayout songLayout;

  @NonNull
  public final ProgressBar songProgress;

  @NonNull
  public final ImageView songSelector;

  @NonNull
  public final TextView songSize;

  @NonNull
  public final TextView songTitle;

  /**
   * Private, so every instance comes from bind with all nine references already resolved.
   */
  private FragmentSelectSongItemBinding(@NonNull TrackedConstraintLayout rootView,
      @NonNull ImageView downloadedIcon, @NonNull Guideline guideline1, @NonNull View guideline2,
      @NonNull TextView songArtist, @NonNull TrackedConstraintLayout songLayout,
      @NonNull ProgressBar songProgress, @NonNull ImageView songSelector,
      @NonNull TextView songSize, @NonNull TextView songTitle) {
    this.rootView = rootView;
    this.downloadedIcon = downloadedIcon;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.songArtist = songArtist;
    this.songLayout = songLayout;
    this.songProgress = songProgress;
    this.songSelector = songSelector;
    this.songSize = songSize;
    this.songTitle = songTitle;
  }

  @Override
  @NonNull
  public TrackedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectSongItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectSongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false here so inflate returns the row root; attaching on the next line
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_song_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectSongItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in this fixed order, and the first null breaks out with id naming it. Example:
    // if song_progress is absent, the four lookups before it succeed, the root cast succeeds, and
    // song_progress is reported.
    missingId: {
      id = R.id.downloaded_icon;
      ImageView downloadedIcon = rootView.findViewById(id);
      if (downloadedIcon == null) {
        break missingId;
      }

      id = R.id.guideline_1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline_2;
      // Only presence is checked here, since the result is kept as a View with no narrower type.
      View guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.song_artist;
      TextView songArtist = rootView.findViewById(id);
      if (songArtist == null) {
        break missingId;
      }

      // The root itself is the song layout, so it is cast rather than looked up and id keeps its
      // last value. A non-TrackedConstraintLayout root throws ClassCastException at this point.
      TrackedConstraintLayout songLayout = (TrackedConstraintLayout) rootView;

      id = R.id.song_progress;
      ProgressBar songProgress = rootView.findViewById(id);
      if (songProgress == null) {
        break missingId;
      }

      id = R.id.song_selector;
      ImageView songSelector = rootView.findViewById(id);
      if (songSelector == null) {
        break missingId;
      }

      id = R.id.song_size;
      TextView songSize = rootView.findViewById(id);
      if (songSize == null) {
        break missingId;
      }

      id = R.id.song_title;
      TextView songTitle = rootView.findViewById(id);
      if (songTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the root is cast again and is the same
      // object as songLayout.
      return new FragmentSelectSongItemBinding((TrackedConstraintLayout) rootView, downloadedIcon,
          guideline1, guideline2, songArtist, songLayout, songProgress, songSelector, songSize,
          songTitle);
    }
    // Turns the integer id into a package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
