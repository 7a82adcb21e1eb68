/*
 * Binds the secondary playlist screen: a scroll view, a loading image, a list and a nested
 * secondary nav bar binding. Both inflate overloads end in bind, which checks the ids in order.
 * Before constructing the instance, bind builds a FragmentNavbarSecondaryBinding from the
 * secondary_nav_bar subtree, so the whole hierarchy is bound in one call.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentPlaylistSecondaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView fragmentScrollview;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final RecyclerView playlistsSecondaryRv;

  /**
   * A nested binding rather than a view. Its own fields expose the nav bar's children.
   */
  @NonNull
  public final FragmentNavbarSecondaryBinding secondaryNavBar;

  private FragmentPlaylistSecondaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView fragmentScrollview, @NonNull ImageView imgLoading,
      @NonNull RecyclerView playlistsSecondaryRv,
      @NonNull FragmentNavbarSecondaryBinding secondaryNavBar) {
    this.rootView = rootView;
    this.fragmentScrollview = fragmentScrollview;
    this.imgLoading = imgLoading;
    this.playlistsSecondaryRv = playlistsSecondaryRv;
    this.secondaryNavBar = secondaryNavBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches afterwards, so that inflate returns the inflated root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_playlist_secondary, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * secondary_nav_bar is checked last, so its nested bind only runs after the scroll view, loading
   * image and list have all been found.
   */
  @NonNull
  public static FragmentPlaylistSecondaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_scrollview;
      NestedScrollView fragmentScrollview = rootView.findViewById(id);
      if (fragmentScrollview == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      ImageView imgLoading = rootView.findViewById(id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.playlists_secondary_rv;
      RecyclerView playlistsSecondaryRv = rootView.findViewById(id);
      if (playlistsSecondaryRv == null) {
        break missingId;
      }

      id = R.id.secondary_nav_bar;
      // Fetched as a plain View and passed to FragmentNavbarSecondaryBinding.bind. No try block
      // surrounds that call, so anything it throws leaves this method unchanged.
      View secondaryNavBar = rootView.findViewById(id);
      if (secondaryNavBar == null) {
        break missingId;
      }
      FragmentNavbarSecondaryBinding binding_secondaryNavBar =
          FragmentNavbarSecondaryBinding.bind(secondaryNavBar);

      return new FragmentPlaylistSecondaryBinding((ConstraintLayout) rootView, fragmentScrollview,
          imgLoading, playlistsSecondaryRv, binding_secondaryNavBar);
    }
    // The message ends with the failing id's resource name, for example id/imgLoading when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
