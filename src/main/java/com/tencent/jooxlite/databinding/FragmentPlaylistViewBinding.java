/*
 * Binds the playlist detail layout, exposing its root ConstraintLayout and forty-one child views:
 * buttons, texts, images, download progress views, action containers, spacers, guidelines, a nav
 * bar, a scroll view and a song RecyclerView. inflate builds the tree and hands it to bind. bind
 * resolves every child by id in a fixed order and, only when all are found, casts the root and
 * calls the private constructor. A returned binding therefore holds no null field, and a layout
 * missing any one id fails at bind time with NullPointerException.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedConstraintLayout;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentPlaylistViewBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout so getRoot can return it without a cast; bind performs the one
   * cast, after all lookups succeed.
   */
  private final ConstraintLayout rootView;

  public final TrackedButton addSongsBigButton;

  public final ImageView addSongsButton;

  public final TrackedConstraintLayout addSongsContainer;

  public final TextView albumText;

  public final ImageView artistImage;

  public final TextView artistText;

  public final ImageView backButton;

  public final LinearLayout buttonContainer;

  public final TrackedImageView coverImage;

  public final ImageView coverImageSmall;

  public final ImageView downloadButton;

  public final TrackedConstraintLayout downloadContainer;

  public final TextView downloadText;

  public final RelativeLayout downloadingIndicator;

  public final ProgressBar downloadingProgress;

  public final TextView downloadingSize;

  public final TextView downloadingText;

  public final TextView emptyPlaylistText;

  public final NestedScrollView fragmentScrollview;

  /**
   * Guidelines are required like every other view here: bind throws if either guideline id is
   * absent, even though a Guideline only positions other views.
   */
  public final Guideline guidelinev1;

  public final Guideline guidelinev2;

  public final RelativeLayout navBar;

  public final TextView navBarHeading;

  /**
   * Typed as plain View, so any widget class under nav_bar_mask satisfies bind; only its presence
   * is checked.
   */
  public final View navBarMask;

  public final RelativeLayout noSongsContainer;

  public final TrackedImageView playButton;

  public final TrackedImageView playButtonSecondary;

  public final ImageView playlistButton;

  public final ProgressBar progressBarCircle;

  public final TrackedConstraintLayout saveContainer;

  public final RecyclerView searchSongRv;

  /**
   * Plain ConstraintLayout, unlike the Tracked containers beside it; the layout must put a
   * ConstraintLayout or a subclass under this id.
   */
  public final ConstraintLayout secondaryPlayContainer;

  public final TrackedConstraintLayout selectContainer;

  public final TrackedImageView shareButton;

  /**
   * The three Space fields are bound like visible views, so removing a spacer from the layout
   * makes bind throw.
   */
  public final Space spaceDownloadSelect;

  public final Space spaceSaveDownload;

  public final Space spaceSelectAdd;

  public final ImageView starButton;

  public final TextView starText;

  public final TrackedImageView threedotButton;

  public final TextView updatedText;

  /**
   * Private, so instances come only from bind, after it has checked each argument for null.
   * References are stored as given, so each field and the view tree point at the same view
   * objects.
   */
  private FragmentPlaylistViewBinding(ConstraintLayout rootView, TrackedButton addSongsBigButton,
      ImageView addSongsButton, TrackedConstraintLayout addSongsContainer, TextView albumText,
      ImageView artistImage, TextView artistText, ImageView backButton,
      LinearLayout buttonContainer, TrackedImageView coverImage, ImageView coverImageSmall,
      ImageView downloadButton, TrackedConstraintLayout downloadContainer, TextView downloadText,
      RelativeLayout downloadingIndicator, ProgressBar downloadingProgress,
      TextView downloadingSize, TextView downloadingText, TextView emptyPlaylistText,
      NestedScrollView fragmentScrollview, Guideline guidelinev1, Guideline guidelinev2,
      RelativeLayout navBar, TextView navBarHeading, View navBarMask,
      RelativeLayout noSongsContainer, TrackedImageView playButton,
      TrackedImageView playButtonSecondary, ImageView playlistButton,
      ProgressBar progressBarCircle, TrackedConstraintLayout saveContainer,
      RecyclerView searchSongRv, ConstraintLayout secondaryPlayContainer,
      TrackedConstraintLayout selectContainer, TrackedImageView shareButton,
      Space spaceDownloadSelect, Space spaceSaveDownload, Space spaceSelectAdd, ImageView starButton,
      TextView starText, TrackedImageView threedotButton, TextView updatedText) {
    this.rootView = rootView;
    this.addSongsBigButton = addSongsBigButton;
    this.addSongsButton = addSongsButton;
    this.addSongsContainer = addSongsContainer;
    this.albumText = albumText;
    this.artistImage = artistImage;
    this.artistText = artistText;
    this.backButton = backButton;
    this.buttonContainer = buttonContainer;
    this.coverImage = coverImage;
    this.coverImageSmall = coverImageSmall;
    this.downloadButton = downloadButton;
    this.downloadContainer = downloadContainer;
    this.downloadText = downloadText;
    this.downloadingIndicator = downloadingIndicator;
    this.downloadingProgress = downloadingProgress;
    this.downloadingSize = downloadingSize;
    this.downloadingText = downloadingText;
    this.emptyPlaylistText = emptyPlaylistText;
    this.fragmentScrollview = fragmentScrollview;
    this.guidelinev1 = guidelinev1;
    this.guidelinev2 = guidelinev2;
    this.navBar = navBar;
    this.navBarHeading = navBarHeading;
    this.navBarMask = navBarMask;
    this.noSongsContainer = noSongsContainer;
    this.playButton = playButton;
    this.playButtonSecondary = playButtonSecondary;
    this.playlistButton = playlistButton;
    this.progressBarCircle = progressBarCircle;
    this.saveContainer = saveContainer;
    this.searchSongRv = searchSongRv;
    this.secondaryPlayContainer = secondaryPlayContainer;
    this.selectContainer = selectContainer;
    this.shareButton = shareButton;
    this.spaceDownloadSelect = spaceDownloadSelect;
    this.spaceSaveDownload = spaceSaveDownload;
    this.spaceSelectAdd = spaceSelectAdd;
    this.starButton = starButton;
    this.starText = starText;
    this.threedotButton = threedotButton;
    this.updatedText = updatedText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout_ attributes on the layout root have no parent to build
   * LayoutParams from. Use the three-argument form when the result goes into a container.
   */
  public static FragmentPlaylistViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPlaylistViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than parent, which bind
    // needs. A non-null parent still shapes the LayoutParams.
    View root = inflater.inflate(R.layout.fragment_playlist_view, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand. A true attachToParent with a null parent throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree that holds these ids. findViewById searches rootView and its
   * descendants and returns the first view with a matching id, so duplicate ids pick whichever is
   * found first.
   */
  public static FragmentPlaylistViewBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id naming that step's view. Steps
      // run in alphabetical order of id name: if both star_button and updated_text are missing,
      // the message names only star_button.
      id = R.id.add_songs_big_button;
      // The local is typed, so a view found under this id that is not a TrackedButton throws
      // ClassCastException here instead of the missing-view exception. The same holds for each
      // later typed lookup.
      TrackedButton addSongsBigButton = rootView.findViewById(id);
      if (addSongsBigButton == null) {
        break missingId;
      }

      id = R.id.add_songs_button;
      ImageView addSongsButton = rootView.findViewById(id);
      if (addSongsButton == null) {
        break missingId;
      }

      id = R.id.add_songs_container;
      TrackedConstraintLayout addSongsContainer = rootView.findViewById(id);
      if (addSongsContainer == null) {
        break missingId;
      }

      id = R.id.album_text;
      TextView albumText = rootView.findViewById(id);
      if (albumText == null) {
        break missingId;
      }

      id = R.id.artist_image;
      ImageView artistImage = rootView.findViewById(id);
      if (artistImage == null) {
        break missingId;
      }

      id = R.id.artist_text;
      TextView artistText = rootView.findViewById(id);
      if (artistText == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.cover_image;
      TrackedImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.cover_image_small;
      ImageView coverImageSmall = rootView.findViewById(id);
      if (coverImageSmall == null) {
        break missingId;
      }

      id = R.id.download_button;
      ImageView downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.download_container;
      TrackedConstraintLayout downloadContainer = rootView.findViewById(id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.download_text;
      TextView downloadText = rootView.findViewById(id);
      if (downloadText == null) {
        break missingId;
      }

      // The four downloading_* views are bound unconditionally; bind does not set their visibility
      // or progress, it only requires that they exist.
      id = R.id.downloading_indicator;
      RelativeLayout downloadingIndicator = rootView.findViewById(id);
      if (downloadingIndicator == null) {
        break missingId;
      }

      id = R.id.downloading_progress;
      ProgressBar downloadingProgress = rootView.findViewById(id);
      if (downloadingProgress == null) {
        break missingId;
      }

      id = R.id.downloading_size;
      TextView downloadingSize = rootView.findViewById(id);
      if (downloadingSize == null) {
        break missingId;
      }

      id = R.id.downloading_text;
      TextView downloadingText = rootView.findViewById(id);
      if (downloadingText == null) {
        break missingId;
      }

      id = R.id.empty_playlist_text;
      TextView emptyPlaylistText = rootView.findViewById(id);
      if (emptyPlaylistText == null) {
        break missingId;
      }

      id = R.id.fragment_scrollview;
      NestedScrollView fragmentScrollview = rootView.findViewById(id);
      if (fragmentScrollview == null) {
        break missingId;
      }

      id = R.id.guidelinev1;
      Guideline guidelinev1 = rootView.findViewById(id);
      if (guidelinev1 == null) {
        break missingId;
      }

      id = R.id.guidelinev2;
      Guideline guidelinev2 = rootView.findViewById(id);
      if (guidelinev2 == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      RelativeLayout navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.nav_bar_heading;
      TextView navBarHeading = rootView.findViewById(id);
      if (navBarHeading == null) {
        break missingId;
      }

      id = R.id.nav_bar_mask;
      // Checked only for presence; being typed as View, it cannot fail the class check that the
      // other lookups can.
      View navBarMask = rootView.findViewById(id);
      if (navBarMask == null) {
        break missingId;
      }

      id = R.id.no_songs_container;
      RelativeLayout noSongsContainer = rootView.findViewById(id);
      if (noSongsContainer == null) {
        break missingId;
      }

      id = R.id.play_button;
      TrackedImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.play_button_secondary;
      TrackedImageView playButtonSecondary = rootView.findViewById(id);
      if (playButtonSecondary == null) {
        break missingId;
      }

      id = R.id.playlist_button;
      ImageView playlistButton = rootView.findViewById(id);
      if (playlistButton == null) {
        break missingId;
      }

      id = R.id.progress_bar_circle;
      ProgressBar progressBarCircle = rootView.findViewById(id);
      if (progressBarCircle == null) {
        break missingId;
      }

      id = R.id.save_container;
      TrackedConstraintLayout saveContainer = rootView.findViewById(id);
      if (saveContainer == null) {
        break missingId;
      }

      // bind only resolves the RecyclerView; it sets no adapter or LayoutManager.
      id = R.id.search_song_rv;
      RecyclerView searchSongRv = rootView.findViewById(id);
      if (searchSongRv == null) {
        break missingId;
      }

      id = R.id.secondary_play_container;
      ConstraintLayout secondaryPlayContainer = rootView.findViewById(id);
      if (secondaryPlayContainer == null) {
        break missingId;
      }

      id = R.id.select_container;
      TrackedConstraintLayout selectContainer = rootView.findViewById(id);
      if (selectContainer == null) {
        break missingId;
      }

      id = R.id.share_button;
      TrackedImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.space_download_select;
      Space spaceDownloadSelect = rootView.findViewById(id);
      if (spaceDownloadSelect == null) {
        break missingId;
      }

      id = R.id.space_save_download;
      Space spaceSaveDownload = rootView.findViewById(id);
      if (spaceSaveDownload == null) {
        break missingId;
      }

      id = R.id.space_select_add;
      Space spaceSelectAdd = rootView.findViewById(id);
      if (spaceSelectAdd == null) {
        break missingId;
      }

      id = R.id.star_button;
      ImageView starButton = rootView.findViewById(id);
      if (starButton == null) {
        break missingId;
      }

      id = R.id.star_text;
      TextView starText = rootView.findViewById(id);
      if (starText == null) {
        break missingId;
      }

      id = R.id.threedot_button;
      TrackedImageView threedotButton = rootView.findViewById(id);
      if (threedotButton == null) {
        break missingId;
      }

      id = R.id.updated_text;
      TextView updatedText = rootView.findViewById(id);
      if (updatedText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all forty-one lookups pass, so a root of
      // another class surfaces as ClassCastException, never as a missing-view error.
      return new FragmentPlaylistViewBinding((ConstraintLayout) rootView, addSongsBigButton,
          addSongsButton, addSongsContainer, albumText, artistImage, artistText, backButton,
          buttonContainer, coverImage, coverImageSmall, downloadButton, downloadContainer,
          downloadText, downloadingIndicator, downloadingProgress, downloadingSize, downloadingText,
          emptyPlaylistText, fragmentScrollview, guidelinev1, guidelinev2, navBar, navBarHeading,
          navBarMask, noSongsContainer, playButton, playButtonSecondary, playlistButton,
          progressBarCircle, saveContainer, searchSongRv, secondaryPlayContainer, selectContainer,
          shareButton, spaceDownloadSelect, spaceSaveDownload, spaceSelectAdd, starButton, starText,
          threedotButton, updatedText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing threedot_button yields a message ending in
    // id/threedot_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
