/*
 * Binds the playlists screen layout, exposing its root and seven children: an offline empty state,
 * a scroll view, a loading image, two RecyclerViews and two FragmentContainerViews. inflate builds
 * the view tree and passes its root to bind. bind looks up each child in a fixed order and throws
 * on the first one absent, so a returned binding has no null field.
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

public final class FragmentPlaylistsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RelativeLayout emptyStateOffline;

  public final NestedScrollView fragmentScrollview;

  public final ImageView imgLoading;

  public final RecyclerView playlistsHeadersAndCategoriesRv;

  public final RecyclerView playlistsRv;

  /**
   * FragmentContainerView is the host for another fragment; bind only requires that the container
   * exists and adds no fragment to it.
   */
  public final FragmentContainerView searchBar;

  public final FragmentContainerView secondaryNavBar;

  private FragmentPlaylistsBinding(ConstraintLayout rootView, RelativeLayout emptyStateOffline,
      NestedScrollView fragmentScrollview, ImageView imgLoading,
      RecyclerView playlistsHeadersAndCategoriesRv, RecyclerView playlistsRv,
      FragmentContainerView searchBar, FragmentContainerView secondaryNavBar) {
    this.rootView = rootView;
    this.emptyStateOffline = emptyStateOffline;
    this.fragmentScrollview = fragmentScrollview;
    this.imgLoading = imgLoading;
    this.playlistsHeadersAndCategoriesRv = playlistsHeadersAndCategoriesRv;
    this.playlistsRv = playlistsRv;
    this.searchBar = searchBar;
    this.secondaryNavBar = secondaryNavBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPlaylistsBinding inflate(LayoutInflater inflater) {
    // No parent, so no LayoutParams are built from the layout root's layout_ attributes; prefer
    // the three-argument form when adding the result to a container.
    return inflate(inflater, null, false);
  }

  public static FragmentPlaylistsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Returns the layout root, not parent, because attachToRoot is false. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_playlists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants and takes the first match, so each id must
   * be unique within this tree to reach the intended view.
   */
  public static FragmentPlaylistsBinding bind(View rootView) {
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

      // The two RecyclerViews are bound separately by their own ids; bind sets neither an adapter
      // nor a LayoutManager on them.
      id = R.id.playlists_headers_and_categories_rv;
      RecyclerView playlistsHeadersAndCategoriesRv = rootView.findViewById(id);
      if (playlistsHeadersAndCategoriesRv == null) {
        break missingId;
      }

      id = R.id.playlists_rv;
      RecyclerView playlistsRv = rootView.findViewById(id);
      if (playlistsRv == null) {
        break missingId;
      }

      id = R.id.search_bar;
      FragmentContainerView searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.secondary_nav_bar;
      FragmentContainerView secondaryNavBar = rootView.findViewById(id);
      if (secondaryNavBar == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups pass, so a root of the wrong class surfaces
      // as ClassCastException, not as a missing-view error.
      return new FragmentPlaylistsBinding((ConstraintLayout) rootView, emptyStateOffline,
          fragmentScrollview, imgLoading, playlistsHeadersAndCategoriesRv, playlistsRv, searchBar,
          secondaryNavBar);
    }
    // id names the first missing view in lookup order. If search_bar and secondary_nav_bar are
    // both absent, only search_bar is reported, as its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
