/*
 * Gives typed access to the views of the fragment_search_landing layout. Its LinearLayout root has
 * descendants for recent and popular search lists, their headers, an offline empty state and a
 * recommended wrapper. It is used on its own through inflate, or nested, with
 * FragmentSearchBinding.bind passing it the view with ID search_landing. bind checks six children
 * in order and throws a NullPointerException naming the first missing ID.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentSearchLandingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout emptyStateOffline;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView popularHeaderText;

  @NonNull
  public final RecyclerView popularSearchRv;

  @NonNull
  public final RecyclerView recentSearchRv;

  @NonNull
  public final FrameLayout recommendedWrapper;

  /**
   * Same object as rootView; bind takes it from the root without a lookup.
   */
  @NonNull
  public final LinearLayout searchLand;

  private FragmentSearchLandingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout emptyStateOffline, @NonNull TextView headerText,
      @NonNull TextView popularHeaderText, @NonNull RecyclerView popularSearchRv,
      @NonNull RecyclerView recentSearchRv, @NonNull FrameLayout recommendedWrapper,
      @NonNull LinearLayout searchLand) {
    this.rootView = rootView;
    this.emptyStateOffline = emptyStateOffline;
    this.headerText = headerText;
    this.popularHeaderText = popularHeaderText;
    this.popularSearchRv = popularSearchRv;
    this.recentSearchRv = recentSearchRv;
    this.recommendedWrapper = recommendedWrapper;
    this.searchLand = searchLand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; when attachToParent is true the view is added below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchLandingBinding bind(@NonNull View rootView) {
    // Keeps the ID being checked so that the message after the labelled block can name it.
    int id;
    missingId: {
      id = R.id.empty_state_offline;
      RelativeLayout emptyStateOffline = (RelativeLayout) rootView.findViewById(id);
      if (emptyStateOffline == null) {
        break missingId;
      }

      // header_text also appears in other search layouts; this lookup searches only this view and
      // its descendants.
      id = R.id.header_text;
      TextView headerText = (TextView) rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.popular_header_text;
      TextView popularHeaderText = (TextView) rootView.findViewById(id);
      if (popularHeaderText == null) {
        break missingId;
      }

      id = R.id.popular_search_rv;
      RecyclerView popularSearchRv = (RecyclerView) rootView.findViewById(id);
      if (popularSearchRv == null) {
        break missingId;
      }

      id = R.id.recent_search_rv;
      RecyclerView recentSearchRv = (RecyclerView) rootView.findViewById(id);
      if (recentSearchRv == null) {
        break missingId;
      }

      id = R.id.recommended_wrapper;
      FrameLayout recommendedWrapper = (FrameLayout) rootView.findViewById(id);
      if (recommendedWrapper == null) {
        break missingId;
      }

      // The root is itself the searchLand view, so it needs no null check; a root that is not a
      // LinearLayout fails this cast with a ClassCastException.
      LinearLayout searchLand = (LinearLayout) rootView;

      // When this is called from FragmentSearchBinding.bind, a missing child here ends that bind
      // too, before its results section is looked up.
      return new FragmentSearchLandingBinding((LinearLayout) rootView, emptyStateOffline,
          headerText, popularHeaderText, popularSearchRv, recentSearchRv, recommendedWrapper,
          searchLand);
    }
    // Resolves the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
