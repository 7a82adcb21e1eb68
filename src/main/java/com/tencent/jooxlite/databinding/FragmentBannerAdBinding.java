package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

import java.util.Objects;

/**
 * This class provides view bindings for the fragment_banner_ad.xml layout file.
 * It allows easy access to the views defined in the layout.
 */
public final class FragmentBannerAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private constructor to initialize the binding with the root view.
   *
   * @param rootView The root view of the layout file.
   */
  private FragmentBannerAdBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Static method to inflate the layout file and create a new instance of the binding class.
   *
   * @param inflater The LayoutInflater object used to inflate the layout.
   * @return A new instance of the FragmentBannerAdBinding class.
   */
  @NonNull
  public static FragmentBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Static method to inflate the layout file and create a new instance of the binding class.
   *
   * @param inflater  The LayoutInflater object used to inflate the layout.
   * @param parent    The parent view group to attach the inflated view.
   * @param attachToParent  True if the inflated view should be attached to the parent view group.
   * @return A new instance of the FragmentBannerAdBinding class.
   */
  @NonNull
  public static FragmentBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only supplies layout params unless attachToParent adds it
    // below.
    View root = inflater.inflate(R.layout.fragment_banner_ad, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Static method to bind the binding class to an existing view.
   *
   * @param rootView The root view that contains the views defined in the layout file.
   * @return A new instance of the FragmentBannerAdBinding class.
   */
  @NonNull
  public static FragmentBannerAdBinding bind(@NonNull View rootView) {
    // Fails with a NullPointerException if the root view is null
    Objects.requireNonNull(rootView, "rootView");

    // No child views are required, so the only failures are a null root above or a
    // ClassCastException if the root is not a LinearLayout.
    return new FragmentBannerAdBinding((LinearLayout) rootView);
  }
}
