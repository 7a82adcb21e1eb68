package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedLinearLayout;

/**
 * A binding class for the fragment_artist_view_ui.xml layout file.
 * This class holds references to the views in the layout file and provides a convenient way
 * to access and manipulate them from the corresponding fragment.
 */
public final class FragmentArtistViewUiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedImageView moreDetails;

  @NonNull
  public final TrackedLinearLayout trackDetails;

  @NonNull
  public final TextView trackName;

  /**
   * Private constructor to create an instance of the binding class.
   *
   * @param rootView    The root view of the layout file.
   * @param moreDetails The TrackedImageView for "more details" action.
   * @param trackDetails The TrackedLinearLayout for track details.
   * @param trackName    The TextView for the track name.
   */
  private FragmentArtistViewUiBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedImageView moreDetails, @NonNull TrackedLinearLayout trackDetails,
      @NonNull TextView trackName) {
    this.rootView = rootView;
    this.moreDetails = moreDetails;
    this.trackDetails = trackDetails;
    this.trackName = trackName;
  }

  /**
   * Get the root view of the layout.
   *
   * @return The root view of the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the layout file and bind its views to the binding class.
   *
   * @param inflater The LayoutInflater to use for inflating the layout.
   * @return An instance of FragmentArtistViewUiBinding bound to the inflated views.
   */
  @NonNull
  public static FragmentArtistViewUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the layout file and bind its views to the binding class.
   * Optionally attach the inflated layout to a parent ViewGroup.
   *
   * @param inflater    The LayoutInflater to use for inflating the layout.
   * @param parent      The parent ViewGroup to attach the inflated layout to (can be null).
   * @param attachToRoot Whether the inflated layout should be attached as a child of the parent.
   * @return An instance of FragmentArtistViewUiBinding bound to the inflated views.
   */
  @NonNull
  public static FragmentArtistViewUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflated without attaching so the result is the layout root itself, which bind() then casts;
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_artist_view_ui, parent, false);
    if (attachToRoot) {
      // Requires a non-null parent whenever attachToRoot is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the given View to the binding class.
   *
   * @param rootView The root View to bind to the binding class.
   * @return An instance of FragmentArtistViewUiBinding bound to the given View.
   * @throws NullPointerException If a required view is missing in the given View.
   */
  @NonNull
  public static FragmentArtistViewUiBinding bind(@NonNull View rootView) {
    // Initialize a missing ID variable to track which view is missing
    int missingId = 0;

    // Lookups run in field order and stop at the first null, so only that view's ID is named in
    // the exception.
    missingId:
    {
      // Find the views in the layout hierarchy
      TrackedImageView moreDetails = rootView.findViewById(R.id.more_details);
      if (moreDetails == null) {
        missingId = R.id.more_details;
        break missingId;
      }

      TrackedLinearLayout trackDetails = rootView.findViewById(R.id.track_details);
      if (trackDetails == null) {
        missingId = R.id.track_details;
        break missingId;
      }

      TextView trackName = rootView.findViewById(R.id.track_name);
      if (trackName == null) {
        missingId = R.id.track_name;
        break missingId;
      }

      // Create an instance of the binding class
      return new FragmentArtistViewUiBinding((ConstraintLayout) rootView, moreDetails, trackDetails,
          trackName);
    }

    // Handle a missing view and throw a NullPointerException
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
