/*
 * Gives typed access to one artist row built from the fragment_search_artist_item layout, whose
 * root is a TrackedLinearLayout. inflate builds the row and passes it to bind. bind looks up five
 * children by ID in field order and stops at the first missing one with a NullPointerException
 * naming it. searchArtistLayout is not looked up: it is the root view itself, so it and rootView
 * are the same object.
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
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedLinearLayout;

public final class FragmentSearchArtistItemBinding implements ViewBinding {
  @NonNull
  private final TrackedLinearLayout rootView;

  @NonNull
  public final ImageView blueStarTick;

  @NonNull
  public final TextView searchArtistCount;

  @NonNull
  public final ImageView searchArtistImage;

  /**
   * Same object as rootView and as the result of getRoot.
   */
  @NonNull
  public final TrackedLinearLayout searchArtistLayout;

  @NonNull
  public final TextView searchArtistName;

  @NonNull
  public final TrackedImageView whiteArrow;

  private FragmentSearchArtistItemBinding(@NonNull TrackedLinearLayout rootView,
      @NonNull ImageView blueStarTick, @NonNull TextView searchArtistCount,
      @NonNull ImageView searchArtistImage, @NonNull TrackedLinearLayout searchArtistLayout,
      @NonNull TextView searchArtistName, @NonNull TrackedImageView whiteArrow) {
    this.rootView = rootView;
    this.blueStarTick = blueStarTick;
    this.searchArtistCount = searchArtistCount;
    this.searchArtistImage = searchArtistImage;
    this.searchArtistLayout = searchArtistLayout;
    this.searchArtistName = searchArtistName;
    this.whiteArrow = whiteArrow;
  }

  @Override
  @NonNull
  public TrackedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchArtistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchArtistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, because the view is added with addView
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_search_artist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchArtistItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.blue_star_tick;
      ImageView blueStarTick = (ImageView) rootView.findViewById(id);
      if (blueStarTick == null) {
        break missingId;
      }

      id = R.id.search_artist_count;
      TextView searchArtistCount = (TextView) rootView.findViewById(id);
      if (searchArtistCount == null) {
        break missingId;
      }

      id = R.id.search_artist_image;
      ImageView searchArtistImage = (ImageView) rootView.findViewById(id);
      if (searchArtistImage == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it has no null check; the cast fails if the root
      // is another type.
      TrackedLinearLayout searchArtistLayout = (TrackedLinearLayout) rootView;

      id = R.id.search_artist_name;
      TextView searchArtistName = (TextView) rootView.findViewById(id);
      if (searchArtistName == null) {
        break missingId;
      }

      id = R.id.white_arrow;
      // The lookup order decides which ID is reported when several are missing. With both
      // search_artist_name and white_arrow absent, the error names search_artist_name.
      TrackedImageView whiteArrow = (TrackedImageView) rootView.findViewById(id);
      if (whiteArrow == null) {
        break missingId;
      }

      return new FragmentSearchArtistItemBinding((TrackedLinearLayout) rootView, blueStarTick,
          searchArtistCount, searchArtistImage, searchArtistLayout, searchArtistName, whiteArrow);
    }
    // Builds the exception text from the resource name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
