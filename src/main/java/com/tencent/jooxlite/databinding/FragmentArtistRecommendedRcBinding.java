/*
 * Binds the fragment_artist_recommended_rc layout under a LinearLayout root: a header text, a
 * RecyclerView, an arrow image and a title container. bind looks these four up in that order and
 * fails fast with a NullPointerException naming the first absent ID. Both inflate overloads end in
 * bind, so they fail the same way.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentArtistRecommendedRcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TrackedTextView header;

  /**
   * Only the list view itself is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recommendedArtistsRv;

  @NonNull
  public final TrackedImageView textArrow;

  @NonNull
  public final LinearLayout titleContainer;

  private FragmentArtistRecommendedRcBinding(@NonNull LinearLayout rootView,
      @NonNull TrackedTextView header, @NonNull RecyclerView recommendedArtistsRv,
      @NonNull TrackedImageView textArrow, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.header = header;
    this.recommendedArtistsRv = recommendedArtistsRv;
    this.textArrow = textArrow;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtistRecommendedRcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArtistRecommendedRcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view itself. With attach true it would
    // return parent, and bind would cast parent to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_artist_recommended_rc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArtistRecommendedRcBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    // findViewById also matches the top view if its own ID equals the one requested, so each
    // lookup covers the whole inflated tree, root included.
    missingId: {
      id = R.id.header;
      TrackedTextView header = (TrackedTextView) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recommended_artists_rv;
      RecyclerView recommendedArtistsRv = (RecyclerView) rootView.findViewById(id);
      if (recommendedArtistsRv == null) {
        break missingId;
      }

      id = R.id.text_arrow;
      TrackedImageView textArrow = (TrackedImageView) rootView.findViewById(id);
      if (textArrow == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = (LinearLayout) rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view. The root cast runs last and throws
      // ClassCastException if the top view is not a LinearLayout.
      return new FragmentArtistRecommendedRcBinding((LinearLayout) rootView, header,
          recommendedArtistsRv, textArrow, titleContainer);
    }
    // For example, a tree without title_container leaves id at R.id.title_container, and that
    // resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
