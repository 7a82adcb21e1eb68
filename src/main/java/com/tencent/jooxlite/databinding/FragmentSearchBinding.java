/*
 * Gives typed access to the views of the fragment_search layout: the cancel button, the loading
 * image, the search bar and its text field, plus two embedded sections. The landing and results
 * sections are found by ID and handed to the bind methods of FragmentSearchLandingBinding and
 * FragmentSearchResultsBinding. Their views are therefore bound as part of this bind. A missing ID
 * ends with a NullPointerException that names it.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedButton btnCancel;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final LinearLayout searchBar;

  /**
   * Binding for the view with ID search_landing, built by FragmentSearchLandingBinding.bind on
   * that view.
   */
  @NonNull
  public final FragmentSearchLandingBinding searchLanding;

  @NonNull
  public final FragmentSearchResultsBinding searchResults;

  @NonNull
  public final TextInputEditText theSearchBar;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedButton btnCancel, @NonNull ImageView imgLoading,
      @NonNull LinearLayout searchBar, @NonNull FragmentSearchLandingBinding searchLanding,
      @NonNull FragmentSearchResultsBinding searchResults,
      @NonNull TextInputEditText theSearchBar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.imgLoading = imgLoading;
    this.searchBar = searchBar;
    this.searchLanding = searchLanding;
    this.searchResults = searchResults;
    this.theSearchBar = theSearchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. The view is attached below, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Last ID looked up, read after a break to name the missing view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TrackedButton btnCancel = (TrackedButton) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      ImageView imgLoading = (ImageView) rootView.findViewById(id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.search_bar;
      LinearLayout searchBar = (LinearLayout) rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_landing;
      // Found as a plain View, since its own binding class casts and checks its contents.
      View searchLanding = rootView.findViewById(id);
      if (searchLanding == null) {
        break missingId;
      }
      // Can throw its own NullPointerException naming a missing child of the landing section,
      // before search_results is looked up.
      FragmentSearchLandingBinding binding_searchLanding = FragmentSearchLandingBinding.bind(searchLanding);

      id = R.id.search_results;
      View searchResults = rootView.findViewById(id);
      if (searchResults == null) {
        break missingId;
      }
      // Reached only when every earlier lookup and the landing bind succeeded.
      FragmentSearchResultsBinding binding_searchResults = FragmentSearchResultsBinding.bind(searchResults);

      id = R.id.the_search_bar;
      TextInputEditText theSearchBar = (TextInputEditText) rootView.findViewById(id);
      if (theSearchBar == null) {
        break missingId;
      }

      return new FragmentSearchBinding((ConstraintLayout) rootView, btnCancel, imgLoading,
          searchBar, binding_searchLanding, binding_searchResults, theSearchBar);
    }
    // Resolves the ID of the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
