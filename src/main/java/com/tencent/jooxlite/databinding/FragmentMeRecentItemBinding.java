/*
 * Binds one item of the fragment_me_recent_item layout, whose root is a LinearLayout, to twelve
 * typed fields for text, icons, labels and an AnimatedBars view. As in the other bindings, inflate
 * funnels into bind, which checks each required id in turn and throws on the first one missing.
 * One field, songWrapper, is not looked up at all: it is the root itself, so getRoot and
 * songWrapper return the same object.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.AnimatedBars;
import com.tencent.jooxlite.ui.widget.TrackedRelativeLayout;

public final class FragmentMeRecentItemBinding implements ViewBinding {
  /**
   * Same object as songWrapper, typed as LinearLayout because the item's root element is one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnimatedBars animatedBars;

  @NonNull
  public final TextView artistName;

  @NonNull
  public final ImageView blueStarTick;

  @NonNull
  public final ImageView downloadedIcon;

  @NonNull
  public final ImageView playlistListImage;

  @NonNull
  public final TextView shuffleLabel;

  @NonNull
  public final RelativeLayout songLeftLayout;

  @NonNull
  public final TrackedRelativeLayout songRightLayout;

  /**
   * Set from the root view in bind rather than found by id, so it can never be missing.
   */
  @NonNull
  public final LinearLayout songWrapper;

  @NonNull
  public final LinearLayout trackContainer;

  @NonNull
  public final TextView trackName;

  @NonNull
  public final TextView vipLabel;

  private FragmentMeRecentItemBinding(@NonNull LinearLayout rootView,
      @NonNull AnimatedBars animatedBars, @NonNull TextView artistName,
      @NonNull ImageView blueStarTick, @NonNull ImageView downloadedIcon,
      @NonNull ImageView playlistListImage, @NonNull TextView shuffleLabel,
      @NonNull RelativeLayout songLeftLayout, @NonNull TrackedRelativeLayout songRightLayout,
      @NonNull LinearLayout songWrapper, @NonNull LinearLayout trackContainer,
      @NonNull TextView trackName, @NonNull TextView vipLabel) {
    this.rootView = rootView;
    this.animatedBars = animatedBars;
    this.artistName = artistName;
    this.blueStarTick = blueStarTick;
    this.downloadedIcon = downloadedIcon;
    this.playlistListImage = playlistListImage;
    this.shuffleLabel = shuffleLabel;
    this.songLeftLayout = songLeftLayout;
    this.songRightLayout = songRightLayout;
    this.songWrapper = songWrapper;
    this.trackContainer = trackContainer;
    this.trackName = trackName;
    this.vipLabel = vipLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeRecentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeRecentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the view is not added twice when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_me_recent_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeRecentItemBinding bind(@NonNull View rootView) {
    int id;
    // Any break from this block carries the id of the first view not found to the throw below.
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

      id = R.id.blue_star_tick;
      ImageView blueStarTick = rootView.findViewById(id);
      if (blueStarTick == null) {
        break missingId;
      }

      id = R.id.downloaded_icon;
      ImageView downloadedIcon = rootView.findViewById(id);
      if (downloadedIcon == null) {
        break missingId;
      }

      id = R.id.playlist_list_image;
      ImageView playlistListImage = rootView.findViewById(id);
      if (playlistListImage == null) {
        break missingId;
      }

      id = R.id.shuffle_label;
      TextView shuffleLabel = rootView.findViewById(id);
      if (shuffleLabel == null) {
        break missingId;
      }

      id = R.id.song_left_layout;
      RelativeLayout songLeftLayout = rootView.findViewById(id);
      if (songLeftLayout == null) {
        break missingId;
      }

      id = R.id.song_right_layout;
      TrackedRelativeLayout songRightLayout = rootView.findViewById(id);
      if (songRightLayout == null) {
        break missingId;
      }

      // No lookup or null check is needed, because the root passed in is the wrapper. If the root
      // is not a LinearLayout, this cast throws ClassCastException before any later id is checked.
      LinearLayout songWrapper = (LinearLayout) rootView;

      // Lookups resume after the root cast. A missing track_container is still reported by its own
      // id, because id is set before each search.
      id = R.id.track_container;
      LinearLayout trackContainer = rootView.findViewById(id);
      if (trackContainer == null) {
        break missingId;
      }

      id = R.id.track_name;
      TextView trackName = rootView.findViewById(id);
      if (trackName == null) {
        break missingId;
      }

      id = R.id.vip_label;
      TextView vipLabel = rootView.findViewById(id);
      if (vipLabel == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as songWrapper, and both fields refer
      // to it.
      return new FragmentMeRecentItemBinding((LinearLayout) rootView, animatedBars, artistName,
          blueStarTick, downloadedIcon, playlistListImage, shuffleLabel, songLeftLayout,
          songRightLayout, songWrapper, trackContainer, trackName, vipLabel);
    }
    // Runs only after a break. It turns the failing id into its resource name, so the message
    // shows a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
