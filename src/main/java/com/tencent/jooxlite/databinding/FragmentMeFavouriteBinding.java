/*
 * Gives typed, final access to the sixteen views of the favourites layout, from the navigation and
 * search bars to the song list and its empty-state views. inflate builds the tree from
 * R.layout.fragment_me_favourite and hands the root to bind. bind resolves every field by id in
 * declaration order and constructs the binding only when all are present. Every field comes from a
 * findViewById call, and the root is used only as rootView. A missing id aborts with a
 * NullPointerException that names the resource.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedImageButton;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

/**
 * Holds no behaviour beyond getRoot; all fields are fixed at construction and never reassigned.
 */
public final class FragmentMeFavouriteBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout: bind casts the passed view to this type when constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedImageView backButton;

  @NonNull
  public final TrackedButton btnAddSong;

  @NonNull
  public final TrackedImageButton btnClear;

  @NonNull
  public final TrackedImageView coverImage;

  @NonNull
  public final RelativeLayout emptyStateOffline;

  @NonNull
  public final TextView favouriteHeading;

  @NonNull
  public final ImageView favouriteImage;

  @NonNull
  public final RecyclerView favouriteList;

  @NonNull
  public final LinearLayout favouriteNotfoundLayout;

  @NonNull
  public final NestedScrollView favouriteScrollview;

  @NonNull
  public final RelativeLayout navBar;

  @NonNull
  public final TextView noResult;

  @NonNull
  public final TrackedImageView playButton;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final EditText theSearchBar;

  @NonNull
  public final TrackedImageView threedotsButton;

  /**
   * Private so that instances come only from bind, which guarantees every argument is a view found
   * under the root.
   */
  private FragmentMeFavouriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedImageView backButton, @NonNull TrackedButton btnAddSong,
      @NonNull TrackedImageButton btnClear, @NonNull TrackedImageView coverImage,
      @NonNull RelativeLayout emptyStateOffline, @NonNull TextView favouriteHeading,
      @NonNull ImageView favouriteImage, @NonNull RecyclerView favouriteList,
      @NonNull LinearLayout favouriteNotfoundLayout, @NonNull NestedScrollView favouriteScrollview,
      @NonNull RelativeLayout navBar, @NonNull TextView noResult,
      @NonNull TrackedImageView playButton, @NonNull RelativeLayout searchBar,
      @NonNull EditText theSearchBar, @NonNull TrackedImageView threedotsButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnAddSong = btnAddSong;
    this.btnClear = btnClear;
    this.coverImage = coverImage;
    this.emptyStateOffline = emptyStateOffline;
    this.favouriteHeading = favouriteHeading;
    this.favouriteImage = favouriteImage;
    this.favouriteList = favouriteList;
    this.favouriteNotfoundLayout = favouriteNotfoundLayout;
    this.favouriteScrollview = favouriteScrollview;
    this.navBar = navBar;
    this.noResult = noResult;
    this.playButton = playButton;
    this.searchBar = searchBar;
    this.theSearchBar = theSearchBar;
    this.threedotsButton = threedotsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached and its root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent, if any, only supplies layout params, and
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_me_favourite, parent, false);
    // parent must be non-null when this flag is true, since addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws while the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMeFavouriteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the labeled block so its id can be reported.
    int id;
    // Each step stores the id before the lookup so that, on a miss, the break leaves that exact id
    // for the error message.
    missingId: {
      id = R.id.back_button;
      // findViewById searches rootView and its descendants, returning the first match; the typed
      // assignment casts it, so a different view class under this id throws ClassCastException.
      TrackedImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnAddSong;
      TrackedButton btnAddSong = rootView.findViewById(id);
      if (btnAddSong == null) {
        break missingId;
      }

      id = R.id.btnClear;
      TrackedImageButton btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.cover_image;
      TrackedImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.empty_state_offline;
      RelativeLayout emptyStateOffline = rootView.findViewById(id);
      if (emptyStateOffline == null) {
        break missingId;
      }

      id = R.id.favourite_heading;
      TextView favouriteHeading = rootView.findViewById(id);
      if (favouriteHeading == null) {
        break missingId;
      }

      id = R.id.favourite_image;
      ImageView favouriteImage = rootView.findViewById(id);
      if (favouriteImage == null) {
        break missingId;
      }

      id = R.id.favourite_list;
      RecyclerView favouriteList = rootView.findViewById(id);
      if (favouriteList == null) {
        break missingId;
      }

      id = R.id.favourite_notfound_layout;
      LinearLayout favouriteNotfoundLayout = rootView.findViewById(id);
      if (favouriteNotfoundLayout == null) {
        break missingId;
      }

      id = R.id.favourite_scrollview;
      NestedScrollView favouriteScrollview = rootView.findViewById(id);
      if (favouriteScrollview == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      RelativeLayout navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.no_result;
      TextView noResult = rootView.findViewById(id);
      if (noResult == null) {
        break missingId;
      }

      id = R.id.play_button;
      TrackedImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.search_bar;
      RelativeLayout searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.the_search_bar;
      EditText theSearchBar = rootView.findViewById(id);
      if (theSearchBar == null) {
        break missingId;
      }

      id = R.id.threedots_button;
      TrackedImageView threedotsButton = rootView.findViewById(id);
      if (threedotsButton == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded; this cast of rootView is the only point
      // where a non-ConstraintLayout root fails, with ClassCastException.
      return new FragmentMeFavouriteBinding((ConstraintLayout) rootView, backButton, btnAddSong,
          btnClear, coverImage, emptyStateOffline, favouriteHeading, favouriteImage, favouriteList,
          favouriteNotfoundLayout, favouriteScrollview, navBar, noResult, playButton, searchBar,
          theSearchBar, threedotsButton);
    }
    // Resolves the failing id to its package:type/name form, so a missing search_bar is reported
    // by its full resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
