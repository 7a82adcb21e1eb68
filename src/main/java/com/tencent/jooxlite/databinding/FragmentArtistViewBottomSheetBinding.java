/*
 * Wraps the fragment_artist_view_bottom_sheet layout, whose root is a NestedScrollView, without
 * binding any child views. inflate builds the tree, and bind only checks that the root is not null
 * before casting it.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentArtistViewBottomSheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private FragmentArtistViewBottomSheetBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtistViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArtistViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_artist_view_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArtistViewBottomSheetBinding bind(@NonNull View rootView) {
    // With no children to look up there is no resource ID to report, so the exception names the
    // parameter instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a NestedScrollView.
    return new FragmentArtistViewBottomSheetBinding((NestedScrollView) rootView);
  }
}
