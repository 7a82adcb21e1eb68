/*
 * Collects the views of the full player layout into typed final fields, so callers reach them
 * without repeated id lookups. Both inflate overloads build the view tree from the layout resource
 * and pass its root to bind. bind looks up each required child by id in a fixed order, and turns
 * the nav bar child into a nested binding. It builds the object only if every lookup succeeds;
 * otherwise the first missing id becomes a NullPointerException naming that resource. getRoot
 * returns the root ConstraintLayout, which playerFragment also holds.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedConstraintLayout;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.util.ScrollTextView;

/**
 * Holds one final reference per required view. The constructor is private, so instances come only
 * from bind, after every view has passed its null check.
 */
public final class FragmentPlayerFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedConstraintLayout ConstraintLayoutFragmentScrollview;

  @NonNull
  public final LinearLayout adViewContainer;

  @NonNull
  public final ConstraintLayout audioQuality;

  @NonNull
  public final ImageView audioQualityArrow;

  @NonNull
  public final TextView audioQualityText;

  @NonNull
  public final LinearLayout bottomButtons;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView coverImageSmall;

  @NonNull
  public final TrackedImageView downloadButton;

  @NonNull
  public final ImageView dragLine;

  @NonNull
  public final Guideline guidelinev1;

  @NonNull
  public final TrackedImageView loopButton;

  @NonNull
  public final Space marginSpacer;

  /**
   * Stored as a nested binding, not a raw view. It comes from FragmentPlayerNavbarBinding.bind on
   * the child with id nav_bar, so the nav bar's own views are resolved inside that child.
   */
  @NonNull
  public final FragmentPlayerNavbarBinding navBar;

  @NonNull
  public final TrackedImageView nextButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final View playButtonLoading;

  @NonNull
  public final TrackedImageView playButtonLoadingImage;

  /**
   * The same object as rootView. bind takes it from a cast of the root, not from a findViewById
   * lookup.
   */
  @NonNull
  public final ConstraintLayout playerFragment;

  @NonNull
  public final ImageView playingAlbumImage;

  @NonNull
  public final ScrollTextView playingArtistMini;

  @NonNull
  public final LinearLayout playingBar;

  @NonNull
  public final RelativeLayout playingBarSkip;

  @NonNull
  public final ScrollTextView playingTitleMini;

  @NonNull
  public final LinearLayout playingTitleMiniWrapper;

  @NonNull
  public final TrackedImageView playlistButton;

  @NonNull
  public final NestedScrollView playlistFragmentScrollview;

  @NonNull
  public final TrackedImageView prevButton;

  @NonNull
  public final ProgressBar progressBarCircle;

  @NonNull
  public final SeekBar progressBarLine;

  @NonNull
  public final TextView songCurrentDuration;

  @NonNull
  public final TextView songDuration;

  @NonNull
  public final ImageView spinningRecord;

  @NonNull
  public final TrackedImageView starButton;

  /**
   * Takes the resolved views in the order the fields are declared. Reordering the parameters
   * without matching the argument list in bind would put views of the same type into the wrong
   * fields without any error.
   */
  private FragmentPlayerFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedConstraintLayout ConstraintLayoutFragmentScrollview,
      @NonNull LinearLayout adViewContainer, @NonNull ConstraintLayout audioQuality,
      @NonNull ImageView audioQualityArrow, @NonNull TextView audioQualityText,
      @NonNull LinearLayout bottomButtons, @NonNull ImageView coverImage,
      @NonNull ImageView coverImageSmall, @NonNull TrackedImageView downloadButton,
      @NonNull ImageView dragLine, @NonNull Guideline guidelinev1,
      @NonNull TrackedImageView loopButton, @NonNull Space marginSpacer,
      @NonNull FragmentPlayerNavbarBinding navBar, @NonNull TrackedImageView nextButton,
      @NonNull ImageView playButton, @NonNull View playButtonLoading,
      @NonNull TrackedImageView playButtonLoadingImage, @NonNull ConstraintLayout playerFragment,
      @NonNull ImageView playingAlbumImage, @NonNull ScrollTextView playingArtistMini,
      @NonNull LinearLayout playingBar, @NonNull RelativeLayout playingBarSkip,
      @NonNull ScrollTextView playingTitleMini, @NonNull LinearLayout playingTitleMiniWrapper,
      @NonNull TrackedImageView playlistButton,
      @NonNull NestedScrollView playlistFragmentScrollview, @NonNull TrackedImageView prevButton,
      @NonNull ProgressBar progressBarCircle, @NonNull SeekBar progressBarLine,
      @NonNull TextView songCurrentDuration, @NonNull TextView songDuration,
      @NonNull ImageView spinningRecord, @NonNull TrackedImageView starButton) {
    this.rootView = rootView;
    this.ConstraintLayoutFragmentScrollview = ConstraintLayoutFragmentScrollview;
    this.adViewContainer = adViewContainer;
    this.audioQuality = audioQuality;
    this.audioQualityArrow = audioQualityArrow;
    this.audioQualityText = audioQualityText;
    this.bottomButtons = bottomButtons;
    this.coverImage = coverImage;
    this.coverImageSmall = coverImageSmall;
    this.downloadButton = downloadButton;
    this.dragLine = dragLine;
    this.guidelinev1 = guidelinev1;
    this.loopButton = loopButton;
    this.marginSpacer = marginSpacer;
    this.navBar = navBar;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.playButtonLoading = playButtonLoading;
    this.playButtonLoadingImage = playButtonLoadingImage;
    this.playerFragment = playerFragment;
    this.playingAlbumImage = playingAlbumImage;
    this.playingArtistMini = playingArtistMini;
    this.playingBar = playingBar;
    this.playingBarSkip = playingBarSkip;
    this.playingTitleMini = playingTitleMini;
    this.playingTitleMiniWrapper = playingTitleMiniWrapper;
    this.playlistButton = playlistButton;
    this.playlistFragmentScrollview = playlistFragmentScrollview;
    this.prevButton = prevButton;
    this.progressBarCircle = progressBarCircle;
    this.progressBarLine = progressBarLine;
    this.songCurrentDuration = songCurrentDuration;
    this.songDuration = songDuration;
    this.spinningRecord = spinningRecord;
    this.starButton = starButton;
  }

  /**
   * Satisfies ViewBinding by returning the root held since construction, the same instance as
   * playerFragment.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling inflate(inflater, null, false). With no parent, the inflater cannot resolve
   * the root's layout_ attributes against any container, and the result is attached nowhere.
   */
  @NonNull
  public static FragmentPlayerFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. The parent only
    // supplies layout params for the root, and attaching happens as a separate step below.
    View root = inflater.inflate(R.layout.fragment_player_full, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here to add
    // the root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so freshly inflated views and existing views share one
    // lookup and one error path.
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerFullBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. A failed null check breaks out with id still set to
    // the failing id, and the message after the block uses it.
    int id;
    // Labeled block: each null check breaks to the throw after the block, and only reaching its
    // end returns a binding. For example, if audio_quality is absent, the lookups for
    // ConstraintLayout_fragment_scrollview and adViewContainer succeed, id is left as
    // R.id.audio_quality, and the error names that entry.
    missingId: {
      id = R.id.ConstraintLayout_fragment_scrollview;
      // findViewById searches the root and its descendants for the id. Its result type is inferred
      // from the variable, so a view of the wrong class under this id throws ClassCastException
      // here instead of taking the missing-view path.
      TrackedConstraintLayout ConstraintLayoutFragmentScrollview = rootView.findViewById(id);
      if (ConstraintLayoutFragmentScrollview == null) {
        break missingId;
      }

      id = R.id.adViewContainer;
      LinearLayout adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.audio_quality;
      ConstraintLayout audioQuality = rootView.findViewById(id);
      if (audioQuality == null) {
        break missingId;
      }

      id = R.id.audio_quality_arrow;
      ImageView audioQualityArrow = rootView.findViewById(id);
      if (audioQualityArrow == null) {
        break missingId;
      }

      id = R.id.audio_quality_text;
      TextView audioQualityText = rootView.findViewById(id);
      if (audioQualityText == null) {
        break missingId;
      }

      id = R.id.bottom_buttons;
      LinearLayout bottomButtons = rootView.findViewById(id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.cover_image_small;
      ImageView coverImageSmall = rootView.findViewById(id);
      if (coverImageSmall == null) {
        break missingId;
      }

      id = R.id.download_button;
      TrackedImageView downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.drag_line;
      ImageView dragLine = rootView.findViewById(id);
      if (dragLine == null) {
        break missingId;
      }

      id = R.id.guidelinev1;
      Guideline guidelinev1 = rootView.findViewById(id);
      if (guidelinev1 == null) {
        break missingId;
      }

      id = R.id.loop_button;
      TrackedImageView loopButton = rootView.findViewById(id);
      if (loopButton == null) {
        break missingId;
      }

      id = R.id.marginSpacer;
      Space marginSpacer = rootView.findViewById(id);
      if (marginSpacer == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      // Fetched as a plain View because it is handed to the nested binding instead of being
      // stored.
      View navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives an existing view. Any
      // failure inside it happens before the lookups that follow are tried.
      FragmentPlayerNavbarBinding binding_navBar = FragmentPlayerNavbarBinding.bind(navBar);

      id = R.id.next_button;
      TrackedImageView nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.play_button_loading;
      View playButtonLoading = rootView.findViewById(id);
      if (playButtonLoading == null) {
        break missingId;
      }

      id = R.id.play_button_loading_image;
      TrackedImageView playButtonLoadingImage = rootView.findViewById(id);
      if (playButtonLoadingImage == null) {
        break missingId;
      }

      // Needs no lookup and no null check, because the root itself is used. A root that is not a
      // ConstraintLayout fails at this cast with ClassCastException.
      ConstraintLayout playerFragment = (ConstraintLayout) rootView;

      id = R.id.playing_album_image;
      ImageView playingAlbumImage = rootView.findViewById(id);
      if (playingAlbumImage == null) {
        break missingId;
      }

      id = R.id.playing_artist_mini;
      ScrollTextView playingArtistMini = rootView.findViewById(id);
      if (playingArtistMini == null) {
        break missingId;
      }

      id = R.id.playing_bar;
      LinearLayout playingBar = rootView.findViewById(id);
      if (playingBar == null) {
        break missingId;
      }

      id = R.id.playing_bar_skip;
      RelativeLayout playingBarSkip = rootView.findViewById(id);
      if (playingBarSkip == null) {
        break missingId;
      }

      id = R.id.playing_title_mini;
      ScrollTextView playingTitleMini = rootView.findViewById(id);
      if (playingTitleMini == null) {
        break missingId;
      }

      id = R.id.playing_title_mini_wrapper;
      LinearLayout playingTitleMiniWrapper = rootView.findViewById(id);
      if (playingTitleMiniWrapper == null) {
        break missingId;
      }

      id = R.id.playlist_button;
      TrackedImageView playlistButton = rootView.findViewById(id);
      if (playlistButton == null) {
        break missingId;
      }

      id = R.id.playlist_fragment_scrollview;
      NestedScrollView playlistFragmentScrollview = rootView.findViewById(id);
      if (playlistFragmentScrollview == null) {
        break missingId;
      }

      id = R.id.prev_button;
      TrackedImageView prevButton = rootView.findViewById(id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.progress_bar_circle;
      ProgressBar progressBarCircle = rootView.findViewById(id);
      if (progressBarCircle == null) {
        break missingId;
      }

      id = R.id.progress_bar_line;
      SeekBar progressBarLine = rootView.findViewById(id);
      if (progressBarLine == null) {
        break missingId;
      }

      id = R.id.song_current_duration;
      TextView songCurrentDuration = rootView.findViewById(id);
      if (songCurrentDuration == null) {
        break missingId;
      }

      id = R.id.song_duration;
      TextView songDuration = rootView.findViewById(id);
      if (songDuration == null) {
        break missingId;
      }

      id = R.id.spinning_record;
      ImageView spinningRecord = rootView.findViewById(id);
      if (spinningRecord == null) {
        break missingId;
      }

      id = R.id.star_button;
      TrackedImageView starButton = rootView.findViewById(id);
      if (starButton == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root is cast again for the rootView
      // field, so rootView and playerFragment refer to one object.
      return new FragmentPlayerFullBinding((ConstraintLayout) rootView,
          ConstraintLayoutFragmentScrollview, adViewContainer, audioQuality, audioQualityArrow,
          audioQualityText, bottomButtons, coverImage, coverImageSmall, downloadButton, dragLine,
          guidelinev1, loopButton, marginSpacer, binding_navBar, nextButton, playButton,
          playButtonLoading, playButtonLoadingImage, playerFragment, playingAlbumImage,
          playingArtistMini, playingBar, playingBarSkip, playingTitleMini, playingTitleMiniWrapper,
          playlistButton, playlistFragmentScrollview, prevButton, progressBarCircle, progressBarLine,
          songCurrentDuration, songDuration, spinningRecord, starButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no throws clause. The message names only the first
    // missing id, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
