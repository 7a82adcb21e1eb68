/*
 * Resolves the thirteen views of the fragment_me_recent layout under a ConstraintLayout root and
 * keeps them as final fields, among them a nav bar, a RecyclerView list, a not-found layout and a
 * search field. Both inflate overloads inflate without attaching, attach by hand only when asked,
 * then pass the root to bind. bind looks the views up one by one in a fixed order and stops at the
 * first one missing, so a built binding never has a null field.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedImageButton;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentMeRecentBinding implements ViewBinding {
  /**
   * The same ConstraintLayout that bind receives. It is returned unchanged by getRoot.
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
  public final ImageView coverImage;

  @NonNull
  public final TextView message;

  @NonNull
  public final RelativeLayout navBar;

  @NonNull
  public final TrackedImageView playButton;

  @NonNull
  public final FrameLayout recentImage;

  @NonNull
  public final RecyclerView recentList;

  @NonNull
  public final LinearLayout recentNotFoundLayout;

  @NonNull
  public final RelativeLayout searchBar;

  /**
   * Here the_search_bar is an EditText, while FragmentMeOfflineBinding reads the same id name as a
   * SearchView. The type each binding expects must match its own layout.
   */
  @NonNull
  public final EditText theSearchBar;

  @NonNull
  public final TrackedImageView threedotsButton;

  private FragmentMeRecentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedImageView backButton, @NonNull TrackedButton btnAddSong,
      @NonNull TrackedImageButton btnClear, @NonNull ImageView coverImage,
      @NonNull TextView message, @NonNull RelativeLayout navBar,
      @NonNull TrackedImageView playButton, @NonNull FrameLayout recentImage,
      @NonNull RecyclerView recentList, @NonNull LinearLayout recentNotFoundLayout,
      @NonNull RelativeLayout searchBar, @NonNull EditText theSearchBar,
      @NonNull TrackedImageView threedotsButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnAddSong = btnAddSong;
    this.btnClear = btnClear;
    this.coverImage = coverImage;
    this.message = message;
    this.navBar = navBar;
    this.playButton = playButton;
    this.recentImage = recentImage;
    this.recentList = recentList;
    this.recentNotFoundLayout = recentNotFoundLayout;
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
  public static FragmentMeRecentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so that attaching happens only once, on the next lines.
    View root = inflater.inflate(R.layout.fragment_me_recent, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeRecentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups below share one int, id, which the throw after the block reads to name whichever
    // view was missing.
    missingId: {
      id = R.id.back_button;
      // The generic findViewById casts to the declared type. If the layout held a different view
      // class under this id, the assignment would throw ClassCastException rather than break.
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
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      RelativeLayout navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.play_button;
      TrackedImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.recent_image;
      FrameLayout recentImage = rootView.findViewById(id);
      if (recentImage == null) {
        break missingId;
      }

      id = R.id.recent_list;
      RecyclerView recentList = rootView.findViewById(id);
      if (recentList == null) {
        break missingId;
      }

      id = R.id.recent_not_found_layout;
      LinearLayout recentNotFoundLayout = rootView.findViewById(id);
      if (recentNotFoundLayout == null) {
        break missingId;
      }

      // Both search_bar and the_search_bar are needed: a RelativeLayout container and the EditText
      // inside it are looked up under separate ids.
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

      // Reached only when all thirteen lookups succeed. The cast requires the layout's root
      // element to be a ConstraintLayout.
      return new FragmentMeRecentBinding((ConstraintLayout) rootView, backButton, btnAddSong,
          btnClear, coverImage, message, navBar, playButton, recentImage, recentList,
          recentNotFoundLayout, searchBar, theSearchBar, threedotsButton);
    }
    // If, for example, the first twelve views exist but threedots_button does not, id still equals
    // R.id.threedots_button, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
