/*
 * Binds seven child views of the fragment_artist_category layout under a ConstraintLayout root,
 * including two FragmentContainerView hosts and a RecyclerView. inflate creates the tree detached
 * from any parent, adds it only when asked, then calls bind. bind looks each child up by ID in a
 * fixed order and casts it to its field type. Any absent child stops binding at that point with a
 * NullPointerException naming its resource ID, so a returned binding never has a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentArtistCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout emptyStateOffline;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView rcCategories;

  @NonNull
  public final LinearLayout recommendedArtistHeader;

  /**
   * The binding references only the container view, not any fragment placed inside it.
   */
  @NonNull
  public final FragmentContainerView recommendedArtists;

  @NonNull
  public final FragmentContainerView secondaryNavBar;

  @NonNull
  public final ImageView textArrow;

  private FragmentArtistCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout emptyStateOffline, @NonNull TextView header,
      @NonNull RecyclerView rcCategories, @NonNull LinearLayout recommendedArtistHeader,
      @NonNull FragmentContainerView recommendedArtists,
      @NonNull FragmentContainerView secondaryNavBar, @NonNull ImageView textArrow) {
    this.rootView = rootView;
    this.emptyStateOffline = emptyStateOffline;
    this.header = header;
    this.rcCategories = rcCategories;
    this.recommendedArtistHeader = recommendedArtistHeader;
    this.recommendedArtists = recommendedArtists;
    this.secondaryNavBar = secondaryNavBar;
    this.textArrow = textArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtistCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArtistCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_artist_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArtistCategoryBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    // Order matters only for the error message: lookups run top to bottom, so when both header and
    // text_arrow are missing the message names header.
    missingId: {
      id = R.id.empty_state_offline;
      RelativeLayout emptyStateOffline = (RelativeLayout) rootView.findViewById(id);
      if (emptyStateOffline == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rc_categories;
      RecyclerView rcCategories = (RecyclerView) rootView.findViewById(id);
      if (rcCategories == null) {
        break missingId;
      }

      id = R.id.recommended_artist_header;
      LinearLayout recommendedArtistHeader = (LinearLayout) rootView.findViewById(id);
      if (recommendedArtistHeader == null) {
        break missingId;
      }

      id = R.id.recommended_artists;
      // A wrong widget type throws ClassCastException here before the null check, so it is never
      // reported through the missing-ID message.
      FragmentContainerView recommendedArtists = (FragmentContainerView) rootView.findViewById(id);
      if (recommendedArtists == null) {
        break missingId;
      }

      id = R.id.secondary_nav_bar;
      FragmentContainerView secondaryNavBar = (FragmentContainerView) rootView.findViewById(id);
      if (secondaryNavBar == null) {
        break missingId;
      }

      id = R.id.text_arrow;
      ImageView textArrow = (ImageView) rootView.findViewById(id);
      if (textArrow == null) {
        break missingId;
      }

      return new FragmentArtistCategoryBinding((ConstraintLayout) rootView, emptyStateOffline,
          header, rcCategories, recommendedArtistHeader, recommendedArtists, secondaryNavBar,
          textArrow);
    }
    // Entered only via break. The failing ID is resolved to its resource name so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
