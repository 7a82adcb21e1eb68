/*
 * Binds the fifteen child views of the fragment_add_song layout to typed final fields under a
 * ConstraintLayout root. Either inflate overload builds the view tree and hands it to bind. bind
 * can also be called directly on a tree inflated elsewhere. It looks up every child by ID, casts
 * it to its declared widget type and passes them all to the private constructor. Every child is
 * required, so the result is either a fully populated binding or an exception naming the first
 * absent ID; the binding holds view references and no other state.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageButton;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedLinearLayout;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentAddSongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedImageView backButton;

  @NonNull
  public final TrackedImageButton btnClear;

  @NonNull
  public final TrackedTextView delete;

  @NonNull
  public final FrameLayout favouriteButton;

  @NonNull
  public final TrackedLinearLayout favs;

  @NonNull
  public final TrackedTextView header;

  @NonNull
  public final ConstraintLayout headerWrapper;

  @NonNull
  public final RelativeLayout navBar;

  @NonNull
  public final RecyclerView recentSearchRv;

  @NonNull
  public final FrameLayout recommendedWrapper;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final TextView searchSongCountFavourite;

  /**
   * Not the same view as searchBar above: that field is the RelativeLayout bound from search_bar,
   * while this one is the EditText bound from searchbar, so the two names differ only in letter
   * case.
   */
  @NonNull
  public final EditText searchbar;

  @NonNull
  public final TrackedImageView textArrow;

  @NonNull
  public final TextView txtPageTitle;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private FragmentAddSongBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedImageView backButton, @NonNull TrackedImageButton btnClear,
      @NonNull TrackedTextView delete, @NonNull FrameLayout favouriteButton,
      @NonNull TrackedLinearLayout favs, @NonNull TrackedTextView header,
      @NonNull ConstraintLayout headerWrapper, @NonNull RelativeLayout navBar,
      @NonNull RecyclerView recentSearchRv, @NonNull FrameLayout recommendedWrapper,
      @NonNull RelativeLayout searchBar, @NonNull TextView searchSongCountFavourite,
      @NonNull EditText searchbar, @NonNull TrackedImageView textArrow,
      @NonNull TextView txtPageTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnClear = btnClear;
    this.delete = delete;
    this.favouriteButton = favouriteButton;
    this.favs = favs;
    this.header = header;
    this.headerWrapper = headerWrapper;
    this.navBar = navBar;
    this.recentSearchRv = recentSearchRv;
    this.recommendedWrapper = recommendedWrapper;
    this.searchBar = searchBar;
    this.searchSongCountFavourite = searchSongCountFavourite;
    this.searchbar = searchbar;
    this.textArrow = textArrow;
    this.txtPageTitle = txtPageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a tree with no parent, so the root gets no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given attach false and the view is added afterwards so that root stays the
    // layout's own top view. With attach true the inflater returns the parent instead, and bind
    // would then search and cast the wrong view. Passing the parent still lets the inflater build
    // layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_add_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddSongBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    // Every missing view breaks to the code after this labeled block, so the constructor call is
    // reached only when all fifteen lookups succeed. At that break, id still holds the ID of the
    // lookup that failed.
    missingId: {
      id = R.id.back_button;
      // findViewById searches rootView and its descendants. A view with this ID but of another
      // class makes the cast throw ClassCastException rather than take the break.
      TrackedImageView backButton = (TrackedImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnClear;
      TrackedImageButton btnClear = (TrackedImageButton) rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.delete;
      TrackedTextView delete = (TrackedTextView) rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.favourite_button;
      FrameLayout favouriteButton = (FrameLayout) rootView.findViewById(id);
      if (favouriteButton == null) {
        break missingId;
      }

      id = R.id.favs;
      TrackedLinearLayout favs = (TrackedLinearLayout) rootView.findViewById(id);
      if (favs == null) {
        break missingId;
      }

      id = R.id.header;
      TrackedTextView header = (TrackedTextView) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_wrapper;
      ConstraintLayout headerWrapper = (ConstraintLayout) rootView.findViewById(id);
      if (headerWrapper == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      RelativeLayout navBar = (RelativeLayout) rootView.findViewById(id);
      if (navBar == null) {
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

      id = R.id.search_bar;
      RelativeLayout searchBar = (RelativeLayout) rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_song_count_favourite;
      TextView searchSongCountFavourite = (TextView) rootView.findViewById(id);
      if (searchSongCountFavourite == null) {
        break missingId;
      }

      id = R.id.searchbar;
      EditText searchbar = (EditText) rootView.findViewById(id);
      if (searchbar == null) {
        break missingId;
      }

      id = R.id.text_arrow;
      TrackedImageView textArrow = (TrackedImageView) rootView.findViewById(id);
      if (textArrow == null) {
        break missingId;
      }

      id = R.id.txtPageTitle;
      TextView txtPageTitle = (TextView) rootView.findViewById(id);
      if (txtPageTitle == null) {
        break missingId;
      }

      // The root itself is cast last, so a tree whose top view is not a ConstraintLayout throws
      // ClassCastException only after every child lookup has passed.
      return new FragmentAddSongBinding((ConstraintLayout) rootView, backButton, btnClear, delete,
          favouriteButton, favs, header, headerWrapper, navBar, recentSearchRv, recommendedWrapper,
          searchBar, searchSongCountFavourite, searchbar, textArrow, txtPageTitle);
    }
    // Reached only through a break. For example, a tree lacking btnClear leaves id at
    // R.id.btnClear, and getResourceName turns it into the full package:type/entry name for the
    // message. If the ID has no entry in these resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
