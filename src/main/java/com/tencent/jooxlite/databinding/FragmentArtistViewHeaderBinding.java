package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;

/**
 * A view binding class for the fragment_artist_view_header.xml layout file.
 * This class holds references to the views in the layout file and provides access to them.
 */
public final class FragmentArtistViewHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedButton artistBtnFollow;

  @NonNull
  public final TrackedButton artistBtnPlay;

  @NonNull
  public final TextView artistFollowersCount;

  @NonNull
  public final ImageView artistImage;

  @NonNull
  public final ImageView artistImageBackground;

  @NonNull
  public final TextView artistName;

  @NonNull
  public final ConstraintLayout followersCountWrapper;

  @NonNull
  public final Guideline guideline33;

  @NonNull
  public final Guideline guideline67;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView trackCount;

  private FragmentArtistViewHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedButton artistBtnFollow, @NonNull TrackedButton artistBtnPlay,
      @NonNull TextView artistFollowersCount, @NonNull ImageView artistImage,
      @NonNull ImageView artistImageBackground, @NonNull TextView artistName,
      @NonNull ConstraintLayout followersCountWrapper, @NonNull Guideline guideline33,
      @NonNull Guideline guideline67, @NonNull TextView textView4, @NonNull TextView trackCount) {
    this.rootView = rootView;
    this.artistBtnFollow = artistBtnFollow;
    this.artistBtnPlay = artistBtnPlay;
    this.artistFollowersCount = artistFollowersCount;
    this.artistImage = artistImage;
    this.artistImageBackground = artistImageBackground;
    this.artistName = artistName;
    this.followersCountWrapper = followersCountWrapper;
    this.guideline33 = guideline33;
    this.guideline67 = guideline67;
    this.textView4 = textView4;
    this.trackCount = trackCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view every call; the binding holds no other state and can be dropped once
    // the view is destroyed.
    return rootView;
  }

  /**
   * Inflates a new instance of the layout file and returns an instance of the corresponding binding class.
   *
   * @param inflater The LayoutInflater to use.
   * @return An instance of the {@link FragmentArtistViewHeaderBinding} class.
   */
  @NonNull
  public static FragmentArtistViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout file and returns an instance of the corresponding binding class.
   * Optionally attaches the inflated view to a parent ViewGroup.
   *
   * @param inflater    The LayoutInflater to use.
   * @param parent      The parent ViewGroup to attach the inflated view to. Can be null.
   * @param attachToRoot True if the inflated view should be attached to the parent ViewGroup, false otherwise.
   * @return An instance of the {@link FragmentArtistViewHeaderBinding} class.
   */
  @NonNull
  public static FragmentArtistViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The inflater is always called with attachToRoot false so the parent only supplies layout
    // params; attaching happens below so bind() sees the detached root. Passing attachToRoot true
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_artist_view_header, parent, false);
    if (attachToRoot) {
      // Adding after inflation keeps the returned root equal to the inflated view rather than the
      // parent, which is what bind() casts to ConstraintLayout.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided view to a new instance of the corresponding binding class.
   *
   * @param rootView The root view of the layout file.
   * @return An instance of the {@link FragmentArtistViewHeaderBinding} class with the provided view.
   * @throws NullPointerException If a required view is missing in the provided root view.
   */
  @NonNull
  public static FragmentArtistViewHeaderBinding bind(@NonNull View rootView) {
    // ID of the first required view that is missing
    int nullIndicator = 0;

    // Each lookup breaks out of this block on the first null, so only the first missing ID in
    // declaration order is reported; later views are never looked up.
    missingId:
    {
      // Find the views within the provided root view
      TrackedButton artistBtnFollow = rootView.findViewById(R.id.artist_btn_follow);
      // findViewById searches the whole subtree, so a view with the same ID nested elsewhere would
      // satisfy this check even if it is not the intended one.
      if (artistBtnFollow == null) {
        nullIndicator = R.id.artist_btn_follow;
        break missingId;
      }

      TrackedButton artistBtnPlay = rootView.findViewById(R.id.artist_btn_play);
      if (artistBtnPlay == null) {
        nullIndicator = R.id.artist_btn_play;
        break missingId;
      }

      TextView artistFollowersCount = rootView.findViewById(R.id.artist_followers_count);
      if (artistFollowersCount == null) {
        nullIndicator = R.id.artist_followers_count;
        break missingId;
      }

      ImageView artistImage = rootView.findViewById(R.id.artist_image);
      if (artistImage == null) {
        nullIndicator = R.id.artist_image;
        break missingId;
      }

      ImageView artistImageBackground = rootView.findViewById(R.id.artist_image_background);
      if (artistImageBackground == null) {
        nullIndicator = R.id.artist_image_background;
        break missingId;
      }

      TextView artistName = rootView.findViewById(R.id.artist_name);
      if (artistName == null) {
        nullIndicator = R.id.artist_name;
        break missingId;
      }

      ConstraintLayout followersCountWrapper = rootView.findViewById(R.id.followers_count_wrapper);
      if (followersCountWrapper == null) {
        nullIndicator = R.id.followers_count_wrapper;
        break missingId;
      }

      Guideline guideline33 = rootView.findViewById(R.id.guideline33);
      if (guideline33 == null) {
        nullIndicator = R.id.guideline33;
        break missingId;
      }

      Guideline guideline67 = rootView.findViewById(R.id.guideline67);
      if (guideline67 == null) {
        nullIndicator = R.id.guideline67;
        break missingId;
      }

      TextView textView4 = rootView.findViewById(R.id.textView4);
      if (textView4 == null) {
        nullIndicator = R.id.textView4;
        break missingId;
      }

      TextView trackCount = rootView.findViewById(R.id.track_count);
      if (trackCount == null) {
        nullIndicator = R.id.track_count;
        break missingId;
      }

      // Create a new instance of the binding class with the found views
      return new FragmentArtistViewHeaderBinding((ConstraintLayout) rootView, artistBtnFollow,
          artistBtnPlay, artistFollowersCount, artistImage, artistImageBackground, artistName,
          followersCountWrapper, guideline33, guideline67, textView4, trackCount);
    }

    // Crash on a missing view
    String missingId = rootView.getResources().getResourceName(nullIndicator);
    // A NullPointerException rather than a checked exception, so callers such as fragment
    // onCreateView fail fast on a layout that no longer matches this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
