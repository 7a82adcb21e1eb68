/*
 * Binds the mini player layout's views to typed fields, so callers reach each view without doing
 * their own lookups. Callers either inflate the layout through one of the two inflate overloads or
 * pass an already inflated root to bind. Both paths end in bind, which looks up each required id
 * under the root in a fixed order and passes the views to the private constructor. The nav bar is
 * stored as a FragmentPlayerNavbarBinding built from the nav_bar subtree, so that nested binding
 * runs its own checks inside this one. Any absent id stops binding with a NullPointerException
 * that names the id, so an instance is only built once every lookup has found its view.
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
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.util.ScrollTextView;

/**
 * Holds one reference per bound view. Every field is final and is set once by the private
 * constructor, and only bind calls that constructor, so each instance comes from a bind that
 * finished without throwing.
 */
public final class FragmentPlayerMiniBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ConstraintLayoutFragmentScrollview;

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
   * A nested binding for the nav_bar subtree rather than a view. The nav bar's children are
   * reached through navBar's own fields, not through fields of this class.
   */
  @NonNull
  public final FragmentPlayerNavbarBinding navBar;

  @NonNull
  public final TrackedImageView nextButton;

  @NonNull
  public final TrackedImageView playButton;

  @NonNull
  public final View playButtonLoading;

  @NonNull
  public final TrackedImageView playButtonLoadingImage;

  /**
   * Not looked up by id. bind assigns the root view itself here, so playerFragment and getRoot()
   * return the same ConstraintLayout.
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
  public final ImageView prevButton;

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
   * Private, so bind is the only way to create an instance. It stores each argument unchanged and
   * makes no checks of its own, because bind has already stopped on any lookup that returned null.
   */
  private FragmentPlayerMiniBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ConstraintLayoutFragmentScrollview,
      @NonNull LinearLayout adViewContainer, @NonNull ConstraintLayout audioQuality,
      @NonNull ImageView audioQualityArrow, @NonNull TextView audioQualityText,
      @NonNull LinearLayout bottomButtons, @NonNull ImageView coverImage,
      @NonNull ImageView coverImageSmall, @NonNull TrackedImageView downloadButton,
      @NonNull ImageView dragLine, @NonNull Guideline guidelinev1,
      @NonNull TrackedImageView loopButton, @NonNull Space marginSpacer,
      @NonNull FragmentPlayerNavbarBinding navBar, @NonNull TrackedImageView nextButton,
      @NonNull TrackedImageView playButton, @NonNull View playButtonLoading,
      @NonNull TrackedImageView playButtonLoadingImage, @NonNull ConstraintLayout playerFragment,
      @NonNull ImageView playingAlbumImage, @NonNull ScrollTextView playingArtistMini,
      @NonNull LinearLayout playingBar, @NonNull RelativeLayout playingBarSkip,
      @NonNull ScrollTextView playingTitleMini, @NonNull LinearLayout playingTitleMiniWrapper,
      @NonNull TrackedImageView playlistButton,
      @NonNull NestedScrollView playlistFragmentScrollview, @NonNull ImageView prevButton,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root without any new lookups. The fields keep the references captured at
    // bind time, even if the hierarchy changes later.
    return rootView;
  }

  @NonNull
  public static FragmentPlayerMiniBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container. Callers that need those params use the three-argument overload and pass a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when the caller wants attaching. LayoutInflater.inflate
    // returns the parent when it attaches, but bind needs the inflated root itself. Passing parent
    // still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.fragment_player_mini, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws after the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Checks each required id in source order, and the first one absent is the one reported. For
   * example, if adViewContainer and star_button are both missing, the message names
   * adViewContainer, because its check comes earlier.
   */
  @NonNull
  public static FragmentPlayerMiniBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The method only returns from inside this block, so reaching the code after the block always
    // means one of the breaks fired.
    missingId: {
      id = R.id.ConstraintLayout_fragment_scrollview;
      // The typed assignment casts the generic findViewById result. A view with this id but of
      // another class therefore throws ClassCastException here instead of taking the missing-id
      // break.
      ConstraintLayout ConstraintLayoutFragmentScrollview = rootView.findViewById(id);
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
      // Looked up as a plain View because only the nested binding uses it. Its class and children
      // are checked inside FragmentPlayerNavbarBinding.bind.
      View navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }
      // Runs the nav bar's own lookups, limited to the nav_bar subtree. If one of those ids is
      // missing, the nested bind throws its own NullPointerException naming that id, and this
      // method's missing-id handling below is never reached for it.
      FragmentPlayerNavbarBinding binding_navBar = FragmentPlayerNavbarBinding.bind(navBar);

      id = R.id.next_button;
      TrackedImageView nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      TrackedImageView playButton = rootView.findViewById(id);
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

      // Not a lookup: the root is the playerFragment view. This cast can only fail with
      // ClassCastException when the root is not a ConstraintLayout; it never produces a missing-id
      // error.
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
      // Declared as a plain ImageView, so the cast here only requires the prev_button view to be
      // an ImageView.
      ImageView prevButton = rootView.findViewById(id);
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

      // Every local is non-null here. The root is cast again for the rootView field and is also
      // passed as playerFragment, so both fields refer to the same object.
      return new FragmentPlayerMiniBinding((ConstraintLayout) rootView,
          ConstraintLayoutFragmentScrollview, adViewContainer, audioQuality, audioQualityArrow,
          audioQualityText, bottomButtons, coverImage, coverImageSmall, downloadButton, dragLine,
          guidelinev1, loopButton, marginSpacer, binding_navBar, nextButton, playButton,
          playButtonLoading, playButtonLoadingImage, playerFragment, playingAlbumImage,
          playingArtistMini, playingBar, playingBarSkip, playingTitleMini, playingTitleMiniWrapper,
          playlistButton, playlistFragmentScrollview, prevButton, progressBarCircle, progressBarLine,
          songCurrentDuration, songDuration, spinningRecord, starButton);
    }
    // getResourceName returns the id's full name in package:type/entry form, for example ending in
    // id/star_button when that lookup failed. This makes the message name the view instead of
    // showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so bind and both inflate overloads declare no exception. A
    // caller that passes a view from another layout only sees the failure at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
