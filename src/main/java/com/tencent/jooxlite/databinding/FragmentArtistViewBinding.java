/*
 * Binds the fragment_artist_view layout under a ConstraintLayout root, where nine children are
 * required and four are optional. bind walks the IDs in field order. Required views are assigned
 * to id and null-checked, and a missing one breaks to the NullPointerException path. Optional
 * views are looked up directly and stored even when null, so callers must test the @Nullable
 * fields before use; a returned binding always has the other nine non-null. inflate creates the
 * tree and passes it straight to bind.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentArtistViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView artistTracksHolderRv;

  /**
   * Typed as plain View, so the layout may use any widget class under this ID without breaking the
   * lookup.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final RelativeLayout downloadingIndicator;

  @NonNull
  public final ProgressBar downloadingProgress;

  @NonNull
  public final TextView downloadingText;

  @NonNull
  public final NestedScrollView fragmentScrollview;

  @NonNull
  public final RelativeLayout navBar;

  /**
   * May be null: bind stores whatever findViewById returns for nav_bar_heading without checking
   * it.
   */
  @Nullable
  public final TextView navBarHeading;

  @Nullable
  public final View navBarMask;

  /**
   * Also possibly null, so any call on it needs a null check first.
   */
  @Nullable
  public final TrackedImageView playButtonSecondary;

  @NonNull
  public final RecyclerView searchSongRv;

  @Nullable
  public final ConstraintLayout secondaryPlayContainer;

  @NonNull
  public final View shareButton;

  private FragmentArtistViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView artistTracksHolderRv, @NonNull View backButton,
      @NonNull RelativeLayout downloadingIndicator, @NonNull ProgressBar downloadingProgress,
      @NonNull TextView downloadingText, @NonNull NestedScrollView fragmentScrollview,
      @NonNull RelativeLayout navBar, @Nullable TextView navBarHeading, @Nullable View navBarMask,
      @Nullable TrackedImageView playButtonSecondary, @NonNull RecyclerView searchSongRv,
      @Nullable ConstraintLayout secondaryPlayContainer, @NonNull View shareButton) {
    this.rootView = rootView;
    this.artistTracksHolderRv = artistTracksHolderRv;
    this.backButton = backButton;
    this.downloadingIndicator = downloadingIndicator;
    this.downloadingProgress = downloadingProgress;
    this.downloadingText = downloadingText;
    this.fragmentScrollview = fragmentScrollview;
    this.navBar = navBar;
    this.navBarHeading = navBarHeading;
    this.navBarMask = navBarMask;
    this.playButtonSecondary = playButtonSecondary;
    this.searchSongRv = searchSongRv;
    this.secondaryPlayContainer = secondaryPlayContainer;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtistViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArtistViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_artist_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArtistViewBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    // Optional views may be absent in some layout variants and are left null.
    int id;
    missingId: {
      id = R.id.artist_tracks_holder_rv;
      RecyclerView artistTracksHolderRv = (RecyclerView) rootView.findViewById(id);
      if (artistTracksHolderRv == null) {
        break missingId;
      }

      id = R.id.back_button;
      View backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.downloading_indicator;
      RelativeLayout downloadingIndicator = (RelativeLayout) rootView.findViewById(id);
      if (downloadingIndicator == null) {
        break missingId;
      }

      id = R.id.downloading_progress;
      ProgressBar downloadingProgress = (ProgressBar) rootView.findViewById(id);
      if (downloadingProgress == null) {
        break missingId;
      }

      id = R.id.downloading_text;
      TextView downloadingText = (TextView) rootView.findViewById(id);
      if (downloadingText == null) {
        break missingId;
      }

      id = R.id.fragment_scrollview;
      NestedScrollView fragmentScrollview = (NestedScrollView) rootView.findViewById(id);
      if (fragmentScrollview == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      RelativeLayout navBar = (RelativeLayout) rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      // Optional lookups pass their ID directly and leave id untouched, so the error path still
      // names the right view. For example, if search_song_rv is missing, id was last set to
      // R.id.search_song_rv, not to one of the optional IDs looked up before it.
      TextView navBarHeading = (TextView) rootView.findViewById(R.id.nav_bar_heading);

      View navBarMask = rootView.findViewById(R.id.nav_bar_mask);

      // Even though the field is optional, a view with this ID that is not a TrackedImageView
      // makes the cast throw ClassCastException.
      TrackedImageView playButtonSecondary =
          (TrackedImageView) rootView.findViewById(R.id.play_button_secondary);

      id = R.id.search_song_rv;
      RecyclerView searchSongRv = (RecyclerView) rootView.findViewById(id);
      if (searchSongRv == null) {
        break missingId;
      }

      // If this view is absent, the field is left null and binding continues.
      ConstraintLayout secondaryPlayContainer =
          (ConstraintLayout) rootView.findViewById(R.id.secondary_play_container);

      id = R.id.share_button;
      View shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      // The constructor receives nine views known to be non-null and four that may be null.
      return new FragmentArtistViewBinding((ConstraintLayout) rootView, artistTracksHolderRv,
          backButton, downloadingIndicator, downloadingProgress, downloadingText,
          fragmentScrollview, navBar, navBarHeading, navBarMask, playButtonSecondary, searchSongRv,
          secondaryPlayContainer, shareButton);
    }
    // Only the nine required IDs can reach here, since the optional lookups never break out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
