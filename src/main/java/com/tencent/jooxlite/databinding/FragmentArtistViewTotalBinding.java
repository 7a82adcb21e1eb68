package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

import java.util.Objects;

/**
 * This class encapsulates the views from the fragment_artist_view_total.xml layout file.
 * It provides a way to access and manipulate the views in a type-safe manner.
 */
public final class FragmentArtistViewTotalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentArtistViewTotalBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout file and returns an instance of the corresponding
   * binding class.
   *
   * @param inflater The LayoutInflater to be used to inflate the layout file.
   * @return An instance of {@link FragmentArtistViewTotalBinding}.
   */
  @NonNull
  public static FragmentArtistViewTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout file and returns an instance of the corresponding
   * binding class. The inflated view can be attached to a parent ViewGroup.
   *
   * @param inflater The LayoutInflater to be used to inflate the layout file.
   * @param parent   The parent ViewGroup to which the inflated view will be attached. Can be null.
   * @param attachToRoot True if the inflated view should be attached to the parent ViewGroup, false otherwise.
   * @return An instance of {@link FragmentArtistViewTotalBinding}.
   */
  @NonNull
  public static FragmentArtistViewTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The layout root is inflated detached and attached afterwards, so a null parent is fine only
    // while attachToRoot is false.
    View root = inflater.inflate(R.layout.fragment_artist_view_total, parent, false);
    if (attachToRoot) {
      // With attachToRoot true and a null parent this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given View to create an instance of the corresponding binding class.
   *
   * @param rootView The root View of the layout file.
   * @return An instance of {@link FragmentArtistViewTotalBinding}.
   * @throws NullPointerException if the given View is null.
   */
  @NonNull
  public static FragmentArtistViewTotalBinding bind(@NonNull View rootView) {
    // Validate that the root view is not null.
    Objects.requireNonNull(rootView, "rootView");
    // No child views are looked up, so this never reports a missing ID; a root that is not a
    // ConstraintLayout throws ClassCastException instead.
    return new FragmentArtistViewTotalBinding((ConstraintLayout) rootView);
  }
}
