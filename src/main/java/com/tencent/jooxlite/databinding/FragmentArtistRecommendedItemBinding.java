/*
 * Binds the fragment_artist_recommended_item layout: an image and a title found by ID under a
 * TrackedConstraintLayout root, which is also exposed as recommendedArtist. bind checks
 * artist_image and then artist_title, throwing NullPointerException that names the first one
 * missing. inflate feeds a freshly created tree into bind.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedConstraintLayout;

public final class FragmentArtistRecommendedItemBinding implements ViewBinding {
  @NonNull
  private final TrackedConstraintLayout rootView;

  @NonNull
  public final ImageView artistImage;

  @NonNull
  public final TextView artistTitle;

  /**
   * The root view again, not a child; getRoot() returns this same object.
   */
  @NonNull
  public final TrackedConstraintLayout recommendedArtist;

  private FragmentArtistRecommendedItemBinding(@NonNull TrackedConstraintLayout rootView,
      @NonNull ImageView artistImage, @NonNull TextView artistTitle,
      @NonNull TrackedConstraintLayout recommendedArtist) {
    this.rootView = rootView;
    this.artistImage = artistImage;
    this.artistTitle = artistTitle;
    this.recommendedArtist = recommendedArtist;
  }

  @Override
  @NonNull
  public TrackedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtistRecommendedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArtistRecommendedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_artist_recommended_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArtistRecommendedItemBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.artist_image;
      ImageView artistImage = (ImageView) rootView.findViewById(id);
      if (artistImage == null) {
        break missingId;
      }

      id = R.id.artist_title;
      TextView artistTitle = (TextView) rootView.findViewById(id);
      if (artistTitle == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so it can never be null and needs no id
      // assignment. The cast throws ClassCastException if the layout's top view is a different
      // class.
      TrackedConstraintLayout recommendedArtist = (TrackedConstraintLayout) rootView;

      return new FragmentArtistRecommendedItemBinding((TrackedConstraintLayout) rootView,
          artistImage, artistTitle, recommendedArtist);
    }
    // Only artist_image or artist_title can lead here, since taking the root cannot break out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
