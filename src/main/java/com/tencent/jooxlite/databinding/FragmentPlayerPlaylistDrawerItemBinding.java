/*
 * Binds one row of the player playlist drawer: the track and artist text, the animated bars view,
 * and the left and right sections. Rows are created through inflate or bound from an existing root
 * through bind, and both paths run the same ordered id checks. Unlike the other bindings, its root
 * is a LinearLayout, and that root is also exposed as songWrapper.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.AnimatedBars;
import com.tencent.jooxlite.ui.widget.TrackedRelativeLayout;

public final class FragmentPlayerPlaylistDrawerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnimatedBars animatedBars;

  @NonNull
  public final TextView artistName;

  @NonNull
  public final LinearLayout songLeftLayout;

  @NonNull
  public final TrackedRelativeLayout songRightLayout;

  /**
   * The same object as the root returned by getRoot. bind assigns it directly, without a lookup.
   */
  @NonNull
  public final LinearLayout songWrapper;

  @NonNull
  public final TextView trackName;

  private FragmentPlayerPlaylistDrawerItemBinding(@NonNull LinearLayout rootView,
      @NonNull AnimatedBars animatedBars, @NonNull TextView artistName,
      @NonNull LinearLayout songLeftLayout, @NonNull TrackedRelativeLayout songRightLayout,
      @NonNull LinearLayout songWrapper, @NonNull TextView trackName) {
    this.rootView = rootView;
    this.animatedBars = animatedBars;
    this.artistName = artistName;
    this.songLeftLayout = songLeftLayout;
    this.songRightLayout = songRightLayout;
    this.songWrapper = songWrapper;
    this.trackName = trackName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerPlaylistDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerPlaylistDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row layout params from that parent,
    // while still returning the row itself to bind.
    View root = inflater.inflate(R.layout.fragment_player_playlist_drawer_item, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order animated_bars, artist_name, song_left_layout, song_right_layout,
   * track_name, and the first one absent is the one reported.
   */
  @NonNull
  public static FragmentPlayerPlaylistDrawerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.animated_bars;
      AnimatedBars animatedBars = rootView.findViewById(id);
      if (animatedBars == null) {
        break missingId;
      }

      id = R.id.artist_name;
      TextView artistName = rootView.findViewById(id);
      if (artistName == null) {
        break missingId;
      }

      id = R.id.song_left_layout;
      LinearLayout songLeftLayout = rootView.findViewById(id);
      if (songLeftLayout == null) {
        break missingId;
      }

      id = R.id.song_right_layout;
      TrackedRelativeLayout songRightLayout = rootView.findViewById(id);
      if (songRightLayout == null) {
        break missingId;
      }

      // Cast rather than looked up. A root that is not a LinearLayout throws ClassCastException
      // here even when the earlier lookups succeeded, and track_name is then never checked.
      LinearLayout songWrapper = (LinearLayout) rootView;

      id = R.id.track_name;
      TextView trackName = rootView.findViewById(id);
      if (trackName == null) {
        break missingId;
      }

      return new FragmentPlayerPlaylistDrawerItemBinding((LinearLayout) rootView, animatedBars,
          artistName, songLeftLayout, songRightLayout, songWrapper, trackName);
    }
    // The message ends with the failing id's resource name, for example id/track_name when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
