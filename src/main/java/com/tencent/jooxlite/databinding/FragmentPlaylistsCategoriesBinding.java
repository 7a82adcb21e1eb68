/*
 * Binds the playlist categories layout, which uses the same offline empty state, scroll view,
 * loading image and secondary nav bar ids as the playlists layout, but has one RecyclerView under
 * playlists_rvv. inflate builds the tree and passes the root to bind. bind resolves the five
 * children in order and throws on the first that is missing.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentPlaylistsCategoriesBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RelativeLayout emptyStateOffline;

  public final NestedScrollView fragmentScrollview;

  public final ImageView imgLoading;

  public final RecyclerView playlistsRvv;

  public final FragmentContainerView secondaryNavBar;

  private FragmentPlaylistsCategoriesBinding(ConstraintLayout rootView,
      RelativeLayout emptyStateOffline, NestedScrollView fragmentScrollview, ImageView imgLoading,
      RecyclerView playlistsRvv, FragmentContainerView secondaryNavBar) {
    this.rootView = rootView;
    this.emptyStateOffline = emptyStateOffline;
    this.fragmentScrollview = fragmentScrollview;
    this.imgLoading = imgLoading;
    this.playlistsRvv = playlistsRvv;
    this.secondaryNavBar = secondaryNavBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPlaylistsCategoriesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPlaylistsCategoriesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, comes back for bind. A true
    // attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_playlists_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is looked up only inside this tree, so sharing id names with the playlists layout
   * causes no clash between the two bindings.
   */
  public static FragmentPlaylistsCategoriesBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.empty_state_offline;
      RelativeLayout emptyStateOffline = rootView.findViewById(id);
      if (emptyStateOffline == null) {
        break missingId;
      }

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

      // The local is typed, so a view under playlists_rvv that is not a RecyclerView throws
      // ClassCastException here rather than reporting a missing view.
      id = R.id.playlists_rvv;
      RecyclerView playlistsRvv = rootView.findViewById(id);
      if (playlistsRvv == null) {
        break missingId;
      }

      id = R.id.secondary_nav_bar;
      FragmentContainerView secondaryNavBar = rootView.findViewById(id);
      if (secondaryNavBar == null) {
        break missingId;
      }

      // The root cast runs only after all five children are found; a wrong root class fails with
      // ClassCastException after the lookups.
      return new FragmentPlaylistsCategoriesBinding((ConstraintLayout) rootView, emptyStateOffline,
          fragmentScrollview, imgLoading, playlistsRvv, secondaryNavBar);
    }
    // id holds the first failed lookup. If imgLoading is missing, playlists_rvv and
    // secondary_nav_bar are never checked, and the message names imgLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
