/*
 * Drives the player overlay, which switches between a compact bar and a full-screen view inside
 * one ConstraintLayout by applying constraint sets cloned from two other layouts. Once the view is
 * created, the fragment registers its IncomingHandler with the AppModel. Messages arriving there
 * are turned into calls to updatePlaystateHandler, renderPlayerData and the play, pause and next
 * renderers, or into tint changes on the favourite and download buttons. User actions go the other
 * way, mostly as numbered messages through AppModel.sendMessageToService. Current positions live
 * in playlistPosition and songPosition, where Integer.MAX_VALUE means no track, and the
 * isFullPlayer, isSeeking and isAnimating flags decide what the handlers redraw.
 */
package com.tencent.jooxlite.ui.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.jooxnetwork.api.model.TrackQuality;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AdManager;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.manager.MediaPlayerManager;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.service.AppService;
import com.tencent.jooxlite.service.ConfigService;
import com.tencent.jooxlite.service.helpers.QualitySelector;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;
import com.tencent.jooxlite.ui.account.SubscriptionFragment;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.dialogs.SmallDialogsFragment;
import com.tencent.jooxlite.util.GenericUtils;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.util.ToastWrapper;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayerFragment extends Fragment {

    private static final String TAG = "PlayerFragment";
    /**
     * Index returned by AppModel.addMessageHandler in onViewCreated; it stays Integer.MAX_VALUE
     * until then, and onDestroyView only unregisters once it has been set.
     */
    private int handlerPosition = Integer.MAX_VALUE;
    /**
     * The constructor binds it to the main looper, so messages posted to it run on the UI thread;
     * sendMessageToSelf instead calls its handleMessage directly on the caller's thread.
     */
    public final IncomingHandler incomingHandler = new IncomingHandler();
    /**
     * Passed to offsetLeftAndRight on the three dragged views when a drag on the record ends.
     */
    public static final int DEFAULT_ZERO = 0;
    /**
     * Created lazily by onPlaylistButtonClick and dropped in onDestroyView, so a recreated view
     * builds a new drawer.
     */
    public PlayerPlaylistDrawer playerPlaylistDrawer;
    private FragmentActivity activity;
    private View mContentView;
    /**
     * Looked up on the activity rather than in this fragment's own view.
     */
    public View playerSpaceHolder;
    /**
     * Root ConstraintLayout of the player. onDestroyView sets it to null, and
     * runBoundSensitiveActions, renderPlayerData and miniPlayerUIConfig check for that so they
     * stop working on a dead view.
     */
    private ConstraintLayout layout;

    /**
     * Constraints read from the mini and full layouts in onViewCreated and applied to layout by
     * miniPlayerUIConfig and fullPlayerUIConfig; applying them depends on those layouts using the
     * same view ids as the inflated one.
     */
    private final ConstraintSet constraintSetMini = new ConstraintSet();
    private final ConstraintSet constraintSetFull = new ConstraintSet();

    /**
     * True while the full-screen constraints are applied. togglePlayerView reads it to pick the
     * other mode, and several messages only collapse the player when it is set.
     */
    public boolean isFullPlayer = false;
    /**
     * Set while the user drags the seek bar, so position updates in handleMessage do not move the
     * thumb under the finger.
     */
    public boolean isSeeking = false;
    /**
     * Set during a drag on the record and during a layout transition; position updates are skipped
     * while it is true.
     */
    public boolean isAnimating = false;
    /**
     * Whether the overlay may be shown. renderPlayerData uses it to choose VISIBLE or GONE, and
     * message 66 changes it.
     */
    public boolean ableToShow = true;
    /**
     * Starts as true but is replaced in onViewCreated from AuthManager and is not read again
     * afterwards.
     */
    public boolean vip = true;
    /**
     * Song used for sharing, the quality label and the label-sourced checks; message 58 replaces
     * it from the model's playlists.
     */
    public SongObject song = new SongObject();
    /**
     * When vip is false, this flag puts skipping, looping, seeking, favouriting and the playlist
     * drawer behind upgrade dialogs.
     */
    public boolean sourcedFromLabel = true;

    private LinearLayout adViewContainer;
    private AdManagerAdView adView;

    AppModel appModel;
    public AppService mService;
    public boolean mBound;
    /**
     * Raw screen X where the current record drag started and where it last was. Both are 0 between
     * drags, and a startX of 0 is what lets ACTION_DOWN record a new start.
     */
    private int startX = 0;
    private int lastX = 0;
    public int seekToReturnProgress = 0;
    /**
     * Counts retries of runBoundSensitiveActions while the model is unbound; it is reset to 0 when
     * the steps run or when the view is gone.
     */
    private int boundSensitiveExecutions = 0;

    // Player data
    public int playlistPosition = Integer.MAX_VALUE;
    /**
     * Index of the song inside the playlist at playlistPosition, with Integer.MAX_VALUE meaning no
     * track. No list is that long, so the sentinel sends renderPlayerData into its default branch.
     */
    public int songPosition = Integer.MAX_VALUE;
    /**
     * Playback position and track length in milliseconds, as last sent with message 35; the seek
     * bar converts its percentage back to milliseconds using duration.
     */
    public int currentPosition;
    public int duration;

    // views
    private TextView titleTextView;
    private TextView artistTextView;
    private TextView titleTextViewMini;
    private TextView artistTextViewMini;
    private ImageView playButton;
    private View playButtonLoading;
    private ImageView playButtonLoadingImage;
    private ImageView coverImageView;
    private ImageView coverImageViewSmall;
    private ImageView spinningRecord;
    private ImageView playingAlbum;
    public LinearLayout playingBar;
    private LinearLayout miniTextWrapper;
    private RelativeLayout miniSkipWrapper;
    /**
     * Set from arg1 of message 38 and reset to 0 when no track is shown.
     */
    public ProgressBar progressBarCircle;
    /**
     * The code feeds it a percentage of the track, and seeking converts the user's percentage back
     * to milliseconds.
     */
    public SeekBar progressBarLine;
    private TextView songCurrentDuration;
    public TextView songDuration;
    private ImageView dragLine;

    private ImageView prevButton;
    private ImageView nextButton;
    private ImageView loopButton;

    private ImageView favButton;
    private ImageView playlistSwitcher;
    public ImageView downloadButton;
    private TextView audioQualityText;
    /**
     * Quality list from the local config, refilled each time displayAudioQuality runs while
     * online.
     */
    public ArrayList<TrackQuality> trackQualities;
    /**
     * Opened in displayAudioQuality; its play-quality setting is used only when song is null.
     */
    public SharedPreferences sharedprefs;

    // for showing audio quality settings drawer
    private AudioQualityDrawerFragment mDrawerFragment;

    /**
     * Clickable container of the quality label; it is hidden when the label is empty, and message
     * 90 sets its visibility.
     */
    private View audioQualityView;

    // keep track of when the user was last shown an error message
    public String errorPopupLastAt;

    /**
     * Set in onViewCreated to the activity's base context and used for colors, strings and toasts.
     */
    public Context mContext;
    public Resources resources;

    /**
     * Converts density-independent pixels to pixels by multiplying by the screen density; for
     * example, 8 dp at density 2.0 gives 16.0. requireContext throws if the fragment is not
     * attached.
     */
    private float pixelsToFloat(final float dps) {
        final Resources r = requireContext().getResources();

        return (dps * r.getDisplayMetrics().density);
    }

    /**
     * Fills titles, artwork and button tints for the given positions. Artwork is tried in order:
     * the song's picture URL, then the playlist image, then a file in the cache directory named by
     * the playlist's picture file name. triedPlaying records whether one was found. A position
     * outside the model's lists, including the Integer.MAX_VALUE sentinel, falls into the last
     * branch, which shows default text with empty progress.
     */
    private void renderPlayerData(int wantPlaylistPosition, int wantSongPosition) {

        // Repaints the loop icon from the service's current order without changing that order.
        loopButtonStateHandler(false);

        List<PlaylistObject> playlist;
        PlaylistObject playlistObject;
        Boolean triedPlaying = false;

        playlist = appModel.getPlaylists();

        // The size check also covers the sentinel: no list size exceeds Integer.MAX_VALUE, so that
        // value goes to the defaults branch.
        if (playlist != null && playlist.size() > wantPlaylistPosition) {
            playlistObject = playlist.get(wantPlaylistPosition);

            if (playlistObject != null) {

                // If the song index is out of range, texts and tints keep their old values and
                // only the playlist artwork is tried below.
                if (playlistObject.getSongs().size() > wantSongPosition) {
                    final SongObject songObject = playlistObject.getSongs().get(wantSongPosition);
                    if (songObject != null) {

                        // One URL feeds three targets: a blurred backdrop, a small cover and the
                        // circular image on the record.
                        String pic_url = songObject.getPicUrl();
                        if (pic_url != null) {
                            ImageHandler.createImageBlur(pic_url)
                                    .into(coverImageView);
                            ImageHandler.createImage(pic_url)
                                    .into(coverImageViewSmall);
                            ImageHandler.createImageCircle(pic_url)
                                    .into(playingAlbum);
                            triedPlaying = true;
                        }

                        titleTextView.setText(songObject.getTitle());
                        artistTextView.setText(songObject.getArtist());

                        titleTextViewMini.setText(songObject.getTitle());
                        artistTextViewMini.setText(songObject.getArtist());

                        // Free users on a label-sourced song see every control in the disabled
                        // tint. The click handlers test the same condition and show upgrade
                        // dialogs instead of acting.
                        if (!vip && songObject.isSourcedFromLabel()) {
                            final int color = ContextCompat.getColor(mContext,
                                    R.color.disabled);

                            prevButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                            nextButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                            downloadButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                            favButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                            loopButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                            playlistSwitcher.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

                        } else {

                            final int colorText = ContextCompat.getColor(mContext,
                                    R.color.text_color);

                            final int colorAccent = ContextCompat.getColor(mContext,
                                    R.color.color_accent);
                            nextButton.setColorFilter(colorText, PorterDuff.Mode.MULTIPLY);
                            prevButton.setColorFilter(colorText, PorterDuff.Mode.MULTIPLY);
                            // Download starts in the text tint; for VIP users a background lookup
                            // may later switch it to the accent tint.
                            downloadButton.setColorFilter(colorText, PorterDuff.Mode.MULTIPLY);

                            if (vip) {

                                // tint the download button when the track is fully cached
                                AsyncTask.execute(
                                        () -> {
                                            // The cache lookup runs on AsyncTask's background
                                            // executor, and only the tint change is posted back to
                                            // the UI thread. The lookup uses the song's id and
                                            // file quality, so a cached copy at another quality
                                            // does not count.
                                            final CachedTrack track = new CachedTrackFactory()
                                                    .getByTrackIdAndQuality(
                                                            songObject.getId(),
                                                            songObject.getFileQuality()
                                                    );
                                            if (track != null && track.isCompleted()) {
                                                activity.runOnUiThread(
                                                        () -> downloadButton.setColorFilter(
                                                                colorAccent,
                                                                PorterDuff.Mode.MULTIPLY
                                                        )
                                                );
                                            }
                                        }
                                );


                            }

                            // Reset to the text tint first, so a previous favourite tint does not
                            // carry over to a song that is not a favourite.
                            favButton.setColorFilter(colorText, PorterDuff.Mode.MULTIPLY);

                            boolean isSongFavorited = appModel.appManager.isSongFavourite(wantPlaylistPosition,wantSongPosition);
                            if (isSongFavorited) {
                                favButton.setColorFilter(colorAccent, PorterDuff.Mode.MULTIPLY);

                            }
                        }
                    }
                }

                // Reached when the song was missing, out of range or had no picture URL.
                if (triedPlaying == false) {
                    if (playlistObject != null) {
                        String pic_url = playlistObject.getImage();
                        if (pic_url != null) {
                            ImageHandler.createImageBlur(pic_url)
                                    .into(coverImageView);
                            ImageHandler.createImage(pic_url)
                                    .into(coverImageViewSmall);
                            ImageHandler.createImageCircle(pic_url)
                                    .into(playingAlbum);
                            triedPlaying = true;
                        }
                    }

                    if (!triedPlaying) {
                        String picFileName = playlistObject.getPicFileName();
                        triedPlaying = true;

                        String cacheDirPath = mContext.getCacheDir().toString();
                        if (new File(cacheDirPath + '/' + picFileName).exists()) {
                            final String pic_url = "file://" + cacheDirPath + '/' + picFileName;
                            ImageHandler.createImageBlur(pic_url)
                                    .into(coverImageView);
                            ImageHandler.createImage(pic_url)
                                    .into(coverImageViewSmall);
                            ImageHandler.createImageCircle(pic_url)
                                    .into(playingAlbum);
                        } else {
                            triedPlaying = false;
                        }
                    }

                    if (!triedPlaying) {
                        // Only logged; the image views keep whatever they showed before.
                        log.e(TAG, "No valid images found for " +
                                playlistObject.getId());
                    }
                }
            }
            // Visibility is applied only when a playlist exists at the position and the view has
            // not been destroyed.
            if (layout == null) {
                return;
            }
            if (this.ableToShow) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }

        } else {
            // playing next without params
            artistTextView.setText(R.string.default_artist);
            artistTextViewMini.setText(R.string.default_artist);
            titleTextView.setText(R.string.default_title);
            titleTextViewMini.setText(R.string.default_title);

            // The background drawable is cleared and replaced by the plain dark color while
            // nothing plays.
            playingAlbum.setBackground(null);
            playingAlbum.setBackgroundColor(ContextCompat.getColor(mContext,
                    R.color.dark_background));

            progressBarCircle.setProgress(0);
            progressBarLine.setProgress(0);
        }
    }

    /**
     * Shows the state between tracks. In mini mode the play button is anchored left of
     * marginSpacer and the bar is pushed below the parent, the same arrangement as paused. In full
     * mode the play button is replaced by an endlessly rotating loading image.
     */
    private void renderPlayerNext() {
        // This loading view is hidden here; full mode uses only the loading image.
        playButtonLoading.setVisibility(View.INVISIBLE);
        if (playButton.getTag().toString().equals("player_mini")) {
            ConstraintLayout.LayoutParams layoutParamsPlayButton =
                    (ConstraintLayout.LayoutParams) playButton.getLayoutParams();
            layoutParamsPlayButton.rightToLeft = R.id.marginSpacer;
            playButton.setLayoutParams(layoutParamsPlayButton);

            ConstraintLayout.LayoutParams layoutParamsPlayingBar =
                    (ConstraintLayout.LayoutParams) playingBar.getLayoutParams();
            layoutParamsPlayingBar.bottomToBottom = -1;
            layoutParamsPlayingBar.topToBottom = 0;
            playingBar.setLayoutParams(layoutParamsPlayingBar);
        } else if (playButton.getTag().toString().equals("player_full")) {
            playButton.setVisibility(View.INVISIBLE);
            playButtonLoadingImage.setVisibility(View.VISIBLE);

            // The set keeps its final transform and decelerates. The rotation inside turns 0 to
            // 360 degrees every 1500 ms about the image's centre and repeats until
            // togglePlayerView or updatePlaystateHandler clears it.
            AnimationSet Anim = new AnimationSet(true);
            Anim.setInterpolator(new DecelerateInterpolator());
            Anim.setFillAfter(true); // Needed to keep the result of the animation
            Anim.setFillEnabled(true);

            //ROTATE ANIMATION
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

            rotate.setDuration(1500);
            rotate.setFillAfter(true);
            rotate.setRepeatCount(Animation.INFINITE);

            Anim.addAnimation(rotate);
            playButtonLoadingImage.startAnimation(Anim);
        }
        // The bar's tag records the last rendered state: "pause" here, "play" in renderPlayerPlay.
        playingBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_out_left));
        playingBar.setTag("pause");

        // The record keeps turning, in reverse, only while a playlist position is set; otherwise
        // its animation is cleared.
        if (playlistPosition != Integer.MAX_VALUE) {
            spinningRecord.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_reverse_indefinitely));
            playingAlbum.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_reverse_indefinitely));
        } else {
            spinningRecord.clearAnimation();
            playingAlbum.clearAnimation();
        }
    }

    /**
     * Paused state: play icon with padding, the bar slid out and pushed off the bottom in mini
     * mode, and the record stopped. resources is reloaded from the activity if it is missing.
     */
    private void renderPlayerPause() {
        if (resources == null) {
            resources = activity.getResources();
        }
        // Pixel offset read from a dimension resource; renderPlayerPlay sets the padding back to
        // zero for the pause icon.
        int playButtonPadding = resources.getDimensionPixelOffset(R.dimen.mini_player_play_icon_padding);
        playButton.setVisibility(View.VISIBLE);
        playButton.setPadding(playButtonPadding, playButtonPadding, playButtonPadding, playButtonPadding);
        playButton.setImageResource(R.drawable.ic_play_arrow);
        playingBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_out_left));
        playingBar.setTag("pause");

        if (playButton.getTag().toString().equals("player_mini")) {
            ConstraintLayout.LayoutParams layoutParamsPlayButton =
                    (ConstraintLayout.LayoutParams) playButton.getLayoutParams();
            layoutParamsPlayButton.rightToLeft = R.id.marginSpacer;
            playButton.setLayoutParams(layoutParamsPlayButton);

            ConstraintLayout.LayoutParams layoutParamsPlayingBar =
                    (ConstraintLayout.LayoutParams) playingBar.getLayoutParams();
            layoutParamsPlayingBar.bottomToBottom = -1;
            layoutParamsPlayingBar.topToBottom = 0;
            playingBar.setLayoutParams(layoutParamsPlayingBar);
        }

        spinningRecord.clearAnimation();
        playingAlbum.clearAnimation();
    }

    /**
     * Playing state: pause icon without padding and back-key handling installed. In mini mode the
     * play button moves left of the duration text and the bar is pinned to the parent's bottom.
     * The record and album turn forward.
     */
    private void renderPlayerPlay() {
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
        playButton.setPadding(0, 0, 0, 0);
        // Each call replaces the layout's key listener, which is what lets the back key collapse
        // the full player.
        setOnBackClickListener();

        if (playButton.getTag().toString().equals("player_mini")) {
            ConstraintLayout.LayoutParams layoutParamsPlayButton =
                    (ConstraintLayout.LayoutParams) playButton.getLayoutParams();
            layoutParamsPlayButton.rightToLeft = R.id.song_duration;
            playButton.setLayoutParams(layoutParamsPlayButton);

            ConstraintLayout.LayoutParams layoutParamsPlayingBar =
                    (ConstraintLayout.LayoutParams) playingBar.getLayoutParams();
            layoutParamsPlayingBar.bottomToBottom = 0;
            layoutParamsPlayingBar.topToBottom = -1;
            playingBar.setLayoutParams(layoutParamsPlayingBar);

        }
        playingBar.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
        playingBar.setTag("play");

        spinningRecord.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_indefinitely));
        playingAlbum.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_indefinitely));
    }

    private void runBoundSensitiveActions() {
        // Retries every 500 ms until the model is bound, for at most 9 retries. After that the
        // steps below run even if the model is still unbound.
        // The layout is null after onDestroyView, so a pending retry stops there.
        if (this.layout == null) {
            this.boundSensitiveExecutions = 0;
            return;
        }
        // Example: on an unbound model the counter climbs from 1 to 9 with a retry each time,
        // about 4.5 seconds in total, and the tenth call falls through. onViewCreated and onResume
        // both start this method, and their chains share the counter.
        if (!this.appModel.isBound() && ++this.boundSensitiveExecutions < 10) {
            final Handler handler = new Handler();
            handler.postDelayed(this::runBoundSensitiveActions, 500);
            return;
        }

            // Copies positions and the service from the model, then marks mBound even if the model
            // never bound; getPlayOrder still returns -1 while the service is null.
            this.playlistPosition = this.appModel.getPlaylistPosition();
            this.songPosition = this.appModel.getSongPosition();
            this.mService = this.appModel.getService();

            this.mBound = true;
            this.boundSensitiveExecutions = 0;

            // The play state is rendered with reload 1, so updatePlaystateHandler replaces the
            // positions again with the model's back positions before drawing.
            this.renderPlayerData(this.playlistPosition, this.songPosition);
            if (this.playlistPosition != Integer.MAX_VALUE) {
                this.miniPlayerUIConfig();
            }

            if (this.appModel.isPlaying()) {
                this.updatePlaystateHandler("play", 1);
            } else {
                this.updatePlaystateHandler("pause", 1);
            }

    }

    /**
     * Builds a message from the given fields and hands it straight to handleMessage, so it runs
     * synchronously on the calling thread instead of being queued on the main looper.
     */
    public final void sendMessageToSelf(int what, int arg1, int arg2, Object obj) {
        Message message = Message.obtain(null, what);
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        this.incomingHandler.handleMessage(message);
    }

    /**
     * Dispatches on msg.what; arg1, arg2 and obj carry values whose meaning depends on the case,
     * and unknown codes are ignored. As an inner class, each instance reaches the fragment's
     * fields directly.
     */
    public class IncomingHandler extends Handler {
        /** The fragment whose views this handler updates. */
        public final PlayerFragment fragment = PlayerFragment.this;

        /**
         * The main looper ties delivered messages to the UI thread, which the view updates below
         * need.
         */
        public IncomingHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            final int msgWhat = msg.what;

            switch (msgWhat) {

                case 4:

                    // arg1 is the reload flag passed on to updatePlaystateHandler, and obj is the
                    // play-state string. With reload 1 the update always runs; otherwise it is
                    // dropped while the device is offline.
                    final int reload = msg.arg1;
                    final String playstateData = (String) msg.obj;

                    if (reload == 1) {
                        updatePlaystateHandler(playstateData, reload);
                        displayAudioQuality();
                    } else if (!NetworkUtils.isOffline(mContext)) {
                        updatePlaystateHandler(playstateData, reload);
                        displayAudioQuality();
                    }

                    break;

                case 35:

                    // arg1 is the position and arg2 the length, both in milliseconds. The bar
                    // value is their percentage; for example, 30000 of 120000 gives 25.
                    PlayerFragment.this.currentPosition = msg.arg1;
                    PlayerFragment.this.duration = msg.arg2;

                    final int progressLineValue = (int) (currentPosition / (float) duration * 100);

                    // Skipped while the record is dragged, a transition runs or the user is
                    // seeking, so the bar is not pulled away from them.
                    if (!isAnimating && !isSeeking) {


                        // A zero length or a position past the end shows only the current time and
                        // an empty bar; the division above is computed but not used in that case.
                        if (currentPosition <= duration && duration != 0) {
                            setSongDuration(GenericUtils.millisecondsToTime(currentPosition), GenericUtils.millisecondsToTime(duration));
                            activity.runOnUiThread(() -> progressBarLine.setProgress(progressLineValue));
                        } else {
                            setSongDuration(GenericUtils.millisecondsToTime(currentPosition));
                            activity.runOnUiThread(() -> progressBarLine.setProgress(0));
                        }
                    }
                    break;

                case 38:

                    if (progressBarCircle != null) {

                        // arg1 is applied directly as the circle's progress.
                        final int progressCircleValue = msg.arg1;

                        // A view that already has a nonzero rotation is set to 90 degrees and
                        // mirrored horizontally; one at rotation 0 is left as it is.
                        if(progressBarCircle.getRotation() != 0.0f){
                            progressBarCircle.setRotation(90.0f);
                            progressBarCircle.setScaleX(-1.0f);
                        }
                        progressBarCircle.setProgress(progressCircleValue);
                    }
                    break;

                case 16:
                    log.d(TAG, "Something went wrong. We need to update the UI song");

                    // The toast is throttled by errorPopupInfrequent, but the player collapses to
                    // mini on every such message.
                    final String err_msg_text = getResources().getString(R.string.unable_to_load_track);

                    errorPopupInfrequent(err_msg_text);

                    if (isFullPlayer) {
                        togglePlayerView(); //switches back to mini
                    }

                    break;

                case 58:
                    // arg1 and arg2 become the current positions. With a song position set, the
                    // favourite state and song are refreshed; a failed lookup leaves the previous
                    // song and sourcedFromLabel in place.
                    playlistPosition = msg.arg1;
                    songPosition = msg.arg2;
                    boolean isSongFavorited = false;
                    if(songPosition != Integer.MAX_VALUE){
                         isSongFavorited = appModel.appManager.isSongFavourite(playlistPosition,songPosition);
                        try {
                            PlaylistObject playlistObject = appModel.getPlaylists().get(playlistPosition);
                            song = playlistObject.getSongs().get(songPosition);
                            sourcedFromLabel = song.isSourcedFromLabel();
                        } catch (Exception ex) {

                        }
                    }

                    // Without a song position the button falls back to the plain text tint.
                    if(isSongFavorited){
                        favButton.setColorFilter(ContextCompat.getColor(mContext, R.color.color_accent), PorterDuff.Mode.MULTIPLY);
                    }else{
                        favButton.setColorFilter(ContextCompat.getColor(mContext, R.color.text_color), PorterDuff.Mode.MULTIPLY);
                    }
                    break;

                case 82:
                    // Only collapses; in mini mode this message does nothing.
                    if (isFullPlayer) {
                        log.d(TAG, "Received back-pressed message");
                        togglePlayerView();
                    }
                    break;

                case 81:

                    // arg1 chooses the mode: 1 makes sure the player is mini, 2 makes sure it is
                    // full, and any other value toggles. For example, 2 while already full does
                    // nothing.
                    int playerStatus = msg.arg1;

                    log.d(TAG, "Received toggle-full message " + playerStatus + " isFull " + isFullPlayer);

                    switch (playerStatus) {

                        case 1:

                            if (isFullPlayer) {
                                togglePlayerView();
                            }
                            break;

                        case 2:

                            if (!isFullPlayer) {
                                togglePlayerView();
                            }
                            break;

                        default:
                            togglePlayerView();
                            break;
                    }
                    break;

                case 56:
                    // Resets seekToReturnProgress. Only while seeking with playback running does
                    // it send 19 with arg1 2 to the service.
                    seekToReturnProgress = 0;
                    if (isSeeking) {
                        boolean isPlaying = appModel.isPlaying();
                        if (isPlaying) {
                            appModel.sendMessageToService(
                                    19,
                                    2,
                                    Integer.MAX_VALUE,
                                    null
                            );
                        }
                    }
                    break;

                case 66:

                    // without a flag, the overlay visibility is toggled
                    final boolean showOverlay;
                    // A Boolean obj forces the state; with no obj the current layout visibility is
                    // flipped, so a VISIBLE layout gets hidden.
                    if (msg.obj == null) {
                        showOverlay = layout.getVisibility() != View.VISIBLE;
                    } else {
                        showOverlay = (boolean) msg.obj;
                    }

                    // Hiding clears both this fragment's flag and the manager's canShowPlayer and
                    // forwards the original arguments with code 68; showing sets both and forwards
                    // them with 67.
                    if (!showOverlay) {
                        ableToShow = false;
                        appModel.appManager.canShowPlayer = false;

                        appModel.sendMessageToService(68, msg.arg1, msg.arg2, msg.obj);
                        layout.setVisibility(View.GONE);
                    } else {
                        ableToShow = true;
                        appModel.appManager.canShowPlayer = true;

                        appModel.sendMessageToService(67, msg.arg1, msg.arg2, msg.obj);

                        // The UI will only be shown if a track is playing
                        if (playlistPosition != Integer.MAX_VALUE) {
                            layout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                case 59:
                    renderPlayerPause();
                    break;

                case 78:

                    // arg1 and arg2 are positions and obj is the id of a song; the tint changes
                    // only when that id equals the current song's id.
                    final int playlist_position = msg.arg1;
                    final int song_position = msg.arg2;
                    final String id = (String) msg.obj;

                    final SongObject song = appModel.getCurrentSong();

                    if (song != null && TextUtils.equals(song.getId(), id)) {

                        // With no song position, a playlist position of 0 or below gives the
                        // accent tint and 1 or above gives the text tint; for example,
                        // playlist_position 0 gives the accent tint. A real song position always
                        // gives the text tint.
                        if (song_position == Integer.MAX_VALUE) {
                            if (playlist_position >= 1) {
                                final int colorText = ContextCompat.getColor(mContext,
                                        R.color.text_color);
                                favButton.setColorFilter(colorText, PorterDuff.Mode.MULTIPLY);
                            } else {
                                final int colorAccent = ContextCompat.getColor(mContext,
                                        R.color.color_accent);
                                favButton.setColorFilter(colorAccent, PorterDuff.Mode.MULTIPLY);
                            }
                        } else {
                            final int colorText = ContextCompat.getColor(mContext,
                                    R.color.text_color);
                            favButton.setColorFilter(colorText, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    // Hides the loading view that the favourite button shows before calling
                    // favouriteSongButtonClickHandler; this happens even when the id did not
                    // match.
                    appModel.appManager.setLoadingView(View.GONE);
                    break;

                case 74:

                    // A missing obj counts as false, so the full player collapses unless obj is
                    // true.
                    boolean favButtonTagged = false;

                    if (msg.obj != null) {
                        favButtonTagged = (boolean) msg.obj;
                    }

                    if (!favButtonTagged && isFullPlayer) {
                        togglePlayerView();
                    }

                    break;

                case 44:

                    // For VIP users, tints the download button with the accent color when arg1 and
                    // arg2 name the shown track; messages for other tracks are ignored.
                    if (vip) {
                        if (playlistPosition == msg.arg1 && songPosition == msg.arg2) {

                            final int colorAccent = ContextCompat.getColor(mContext, R.color.color_accent);
                            downloadButton.setColorFilter(colorAccent, PorterDuff.Mode.MULTIPLY);
                        }
                    }

                    break;

                case 52:

                    // Notifies the user that a track cannot be deleted in case they want to delete the
                    // track to be played.
                    if (vip) {
                        // Shown only to VIP users and only when the message names the current
                        // track.
                        if (playlistPosition == msg.arg1 && songPosition == msg.arg2) {
                            final String message = "Unable to delete the downloaded track";
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;

                case 51:

                    // Returns the download button to the text tint for the current track, without
                    // the VIP check that the other download cases use.
                    if (playlistPosition == msg.arg1 && songPosition == msg.arg2) {
                        final int colorText = ContextCompat.getColor(mContext,
                                R.color.text_color);
                        downloadButton.setColorFilter(colorText, PorterDuff.Mode.MULTIPLY);
                    }
                    break;

                case 90:
                    // obj must be a Boolean here; a null obj would throw when unboxed.
                    final boolean isVisible = (boolean) msg.obj;
                    if (isVisible) {
                        audioQualityView.setVisibility(View.VISIBLE);
                    } else {
                        audioQualityView.setVisibility(View.INVISIBLE);
                    }

                    break;

                default:
                    break;

            }
        }
    }

    /**
     * Gives the layout focus and installs a key listener that acts only on key release. Back while
     * the full player is shown collapses it and consumes the event; every other key, and back in
     * mini mode, passes on to the activity.
     */
    private void setOnBackClickListener() {

        layout.requestFocus();
        layout.setOnKeyListener(
                (v, keyCode, event) -> {

                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return false;
                    }

                    if (keyCode == KeyEvent.KEYCODE_BACK && isFullPlayer) {
                        togglePlayerView();
                        return true;
                    }

                    return false;
                }
        );
    }

    /**
     * Shows the quality label for the current song. Offline, the label is hidden and nothing else
     * changes. Online, it reads the track qualities from the local config and takes the quality
     * name from the song's file quality, or from QualitySelector and the stored preferences when
     * song is null. It then shows the display name of the matching quality.
     */
    public void displayAudioQuality() {
        if (NetworkUtils.isOffline(mContext)) {
            // quality is set to isOffline so no need to display quality
            audioQualityText.setVisibility(View.GONE);
            return;
        } else {

            audioQualityText.setVisibility(View.VISIBLE);

            final ConfigService configService = new ConfigService(mContext);
            trackQualities = configService.getLocalConfig().getTrackQualities();

            sharedprefs = mContext.getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);

            String songQuality = null;
            if (song != null) {
                // get audio quality of track that is or should be playing
                songQuality = song.getFileQuality();
            } else {
                // check quality setting
                final QualitySelector qualitySelector = new QualitySelector();
                songQuality = qualitySelector.getQualityPlay(sharedprefs);
            }

            // The last matching quality wins. The label is not cleared first, so when nothing
            // matches it keeps its previous text, and the container's visibility below follows
            // that text.
            for (TrackQuality tq : trackQualities) {
                if (songQuality != null && songQuality.equals(tq.getName())) {
                    audioQualityText.setText(tq.getDisplayName());
                }
            }

            if (TextUtils.isEmpty(audioQualityText.getText())) {
                audioQualityView.setVisibility(View.GONE);
            } else {
                audioQualityView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows msgText as a toast unless one was already shown a minute or so earlier on the same
     * day, and returns true when it stayed silent. errorPopupLastAt holds the time of the last
     * toast as "yyyy-MM-dd HH:mm:ss".
     */
    public boolean errorPopupInfrequent(final String msgText) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        final SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

        // Seeded with a date-only string of the epoch's day. That day is earlier than today, so
        // the first call shows the toast.
        if (errorPopupLastAt == null) {
            errorPopupLastAt = sdfDate.format(new Date(0));
        }

        final String currentDateText = sdfDate.format(new Date());
        final String currentTimeText = sdfTime.format(new Date());

        boolean showError = false;

        try {
            final Date errorPopupLastAtDate = sdfDate.parse(errorPopupLastAt);
            final Date currentDateDate = sdfDate.parse(currentDateText);

            // A stored day earlier than today shows the toast, so crossing midnight resets the
            // throttle.
            if (!(errorPopupLastAtDate.compareTo(currentDateDate) < 0)) {
                // not a new day yet, so do the time comparison

                final String minutePattern = ".*(\\d{2}):(\\d{2}):.*";
                // The greedy prefix backtracks to the only two-digit, colon, two-digit, colon run,
                // which is the hour and minute; for example, a stored value ending in 10:15:30
                // yields groups 10 and 15.
                final Pattern pattern = Pattern.compile(minutePattern);

                final Matcher errorPopupLastAtDateMatcher = pattern.matcher(errorPopupLastAt);

                // A value without such a run, like the date-only seed, does not match, and the
                // toast is shown.
                if (errorPopupLastAtDateMatcher.matches()) {

                    final String errorPopupLastAtDateMatcherHour = errorPopupLastAtDateMatcher.group(1);
                    final String errorPopupLastAtDateMatcherMinute = errorPopupLastAtDateMatcher.group(2);

                    int errorPopupLastAtDateMatcherHourInt = 0;
                    int errorPopupLastAtDateMatcherMinuteInt = 0;

                    try {
                        errorPopupLastAtDateMatcherHourInt = Integer.parseInt(errorPopupLastAtDateMatcherHour);
                        errorPopupLastAtDateMatcherMinuteInt = Integer.parseInt(errorPopupLastAtDateMatcherMinute);
                    } catch (NumberFormatException e) {
                        // do nothing
                    }

                    final Matcher currentTimeTextMatcher = pattern.matcher(currentTimeText);

                    if (currentTimeTextMatcher.matches()) {

                        final String currentTimeTextMatcherHour = currentTimeTextMatcher.group(1);
                        final String currentTimeTextMatcherMinute = currentTimeTextMatcher.group(2);

                        int currentTimeTextMatcherMatcherHourInt = 0;
                        int currentTimeTextMatcherMatcherMinuteInt = 0;

                        try {
                            currentTimeTextMatcherMatcherHourInt = Integer.parseInt(currentTimeTextMatcherHour);
                            currentTimeTextMatcherMatcherMinuteInt = Integer.parseInt(currentTimeTextMatcherMinute);
                        } catch (NumberFormatException e) {
                            // do nothing
                        }

                        // Both times become minutes since midnight, and the toast needs a
                        // difference of at least 2. Example: last at 10:15 and now 10:16 gives 1
                        // and stays silent, while 10:17 gives 2 and shows. Seconds are ignored, so
                        // the silent window lasts between one and two minutes.
                        final int errorPopupLastAtDateMatcherTotalMinutes = errorPopupLastAtDateMatcherHourInt * 60 + errorPopupLastAtDateMatcherMinuteInt;
                        final int currentTimeTextMatcherTotalMinutes = currentTimeTextMatcherMatcherHourInt * 60 + currentTimeTextMatcherMatcherMinuteInt;

                        final int minuteDifference = currentTimeTextMatcherTotalMinutes - errorPopupLastAtDateMatcherTotalMinutes;

                        if (minuteDifference > 1) {
                            // enough time has passed
                            showError = true;
                        }
                    } else {
                        showError = true;
                    }
                } else {
                    showError = true;
                }
            } else {
                showError = true;
            }
        } catch (ParseException pE) {
            // show the error
            showError = true;
        }

        if (!showError) {
            log.d(TAG, "Not showing error toast to user again");
        } else {
            log.d(TAG, "Showing error toast to user");

            // The stamp changes only when a toast is shown, so suppressed errors do not extend the
            // quiet period.
            errorPopupLastAt = sdf.format(new Date());

            Toast.makeText(mContext, msgText, Toast.LENGTH_SHORT).show();
        }

        return !showError;
    }

    /**
     * For a free user on a label-sourced song, shows an upgrade dialog whose OK opens the
     * subscription page when a navigator exists and then toggles the player. Otherwise it shows
     * the playlist drawer, creating it on first use. Errors while building or showing the dialog
     * are only logged.
     */
    public void onPlaylistButtonClick(View view) {
        if (!vip && sourcedFromLabel) {
            final String message = mContext.getString(
                R.string.cta_upgrade_to_select
            );

            try {

                 final SmallDialogsFragment dialogsFragment = new SmallDialogsFragment(
                        getContext(),
                        appModel.appManager.fragmentManager,
                         "",
                        message,
                        0,
                        new DialogsFragment.DialogCallbackListener() {
                            @Override
                            public void ok() {
                                if (appModel.appManager.navigate != null) {
                                    appModel.appManager.navigate.page(SubscriptionFragment.class.getName());
                                }
                                togglePlayerView();
                            }

                            @Override
                            public void close() {

                            }

                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        }
                    );

                    if (!dialogsFragment.isAdded()) {
                        dialogsFragment.show(appModel.appManager.fragmentManager, "dialog");
                    }
            } catch (Exception e) {
                log.e(TAG, "Exception nonvip playlistButton. " + e);
            }
        } else {

            if (playerPlaylistDrawer == null) {
                playerPlaylistDrawer = PlayerPlaylistDrawer.newInstance();
            }

            final DialogFragment dialog = PlayerFragment.this.playerPlaylistDrawer;
            // The drawer is not shown while it is already added, or while the fragment manager's
            // state is already saved.
            if (playerPlaylistDrawer.isAdded() || appModel.appManager.fragmentManager.isStateSaved()) {
                log.e(TAG, "playlist drawer already added");

            } else {
                // show commits a fragment transaction, which would throw once the state is saved;
                // the isStateSaved check above keeps that from happening.
                dialog.show(appModel.appManager.fragmentManager, dialog.getClass().getName());
            }
        }
    }

    /**
     * Switches to full-screen mode. It applies the full constraints and tags the play button
     * "player_full" so the render methods take their full-mode branch. It makes the layout
     * focusable so the back-key listener receives keys, then redraws track data and the quality
     * label.
     */
    public void fullPlayerUIConfig() {
        constraintSetFull.applyTo(layout);
        isFullPlayer = true;
        playButton.setTag("player_full");
        layout.setBackgroundResource(R.color.dark_background);
        layout.setClickable(true);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        layout.requestFocus();
        renderPlayerData(
                playlistPosition,
                songPosition
        );
        
        displayAudioQuality();
    }

    /**
     * Encodes the service's three play flags as one number, or -1 while unbound or without a media
     * player manager. It returns 0 or 1 with mediaPlayerPlayAll on and mediaPlayerShuffle off, 2
     * or 3 with both on, and 4 or 5 with mediaPlayerPlayAll off. The odd value of each pair means
     * mediaPlayerLoop is set.
     */
    public int getPlayOrder() {
        if (!mBound || PlayerFragment.this.mService == null) {
            return -1;
        }
        final MediaPlayerManager mediaPlayerManager = PlayerFragment.this.mService.mediaPlayerManager;
        if (mediaPlayerManager == null) {
            return -1;
        }

        if (!mediaPlayerManager.mediaPlayerPlayAll) {
            if (!mediaPlayerManager.mediaPlayerLoop) {
                return 4;
            } else {
                return 5;
            }
        } else {
            if (mediaPlayerManager.mediaPlayerShuffle) {
                if (!mediaPlayerManager.mediaPlayerLoop) {
                    return 2;
                } else {
                    return 3;
                }
            } else {
                if (!mediaPlayerManager.mediaPlayerLoop) {
                    return 0;
                } else {
                    return 1;
                }
            }
        }
    }

    /**
     * With setState false, only paints the loop button for the current order. With true, it
     * advances the order, sends it to the service with code 80 and paints the new value at once
     * without waiting for the service. Nothing happens while the model is unbound.
     */
    public void loopButtonStateHandler(boolean setState) {

        if (!appModel.isBound()) {
            return;
        }

        int playOrder = getPlayOrder();

        if (playOrder < 0) {
            return;
        }

        if (setState == true) {

            // Every step lands on an odd value, so after the first click the button cycles 1, 3,
            // 5, 1. For example, 0 becomes 1 and 4 becomes 5.
            switch (playOrder) {
                case 0:
                    playOrder = 1;
                    break;
                case 1:
                    playOrder = 3;
                    break;
                case 2:
                    playOrder = 3;
                    break;
                case 3:
                    playOrder = 5;
                    break;
                case 4:
                    playOrder = 5;
                    break;
                case 5:
                    playOrder = 1;
                    break;
                default:
                    playOrder = 1;
                    break;
            }
            appModel.sendMessageToService(
                80,
                playOrder,
                Integer.MAX_VALUE,
                null
            );
        }

        // The icon is picked by pair (rewind for 0 and 1, shuffle for 2 and 3, repeat-one for 4
        // and 5), and the tint by loop state: disabled color for even values, text color for odd
        // ones.
        switch (playOrder) {
            case 0:
                loopButton.setColorFilter(ContextCompat.getColor(mContext, R.color.disabled), PorterDuff.Mode.MULTIPLY);
                loopButton.setImageResource(R.drawable.rewind);
                break;
            case 1:
                loopButton.setColorFilter(ContextCompat.getColor(mContext, R.color.text_color), PorterDuff.Mode.MULTIPLY);
                loopButton.setImageResource(R.drawable.rewind);
                break;
            case 2:
                loopButton.setColorFilter(ContextCompat.getColor(mContext, R.color.disabled), PorterDuff.Mode.MULTIPLY);
                loopButton.setImageResource(R.drawable.outline_shuffle_white_24);
                break;
            case 3:
                loopButton.setColorFilter(ContextCompat.getColor(mContext, R.color.text_color), PorterDuff.Mode.MULTIPLY);
                loopButton.setImageResource(R.drawable.outline_shuffle_white_24);
                break;
            case 4:
                loopButton.setColorFilter(ContextCompat.getColor(mContext, R.color.disabled), PorterDuff.Mode.MULTIPLY);
                loopButton.setImageResource(R.drawable.outline_repeat_one_white_24);
                break;
            case 5:
                loopButton.setColorFilter(ContextCompat.getColor(mContext, R.color.text_color), PorterDuff.Mode.MULTIPLY);
                loopButton.setImageResource(R.drawable.outline_repeat_one_white_24);
                break;
            default:
                break;
        }
    }

    /**
     * Switches to compact mode. The loading image is hidden even when the view is gone. After that
     * the mini constraints are applied and the layout becomes transparent and non-focusable. The
     * play button and bar are placed as renderPlayerPlay or renderPlayerPause would place them,
     * depending on whether the model reports playback.
     */
    public void miniPlayerUIConfig() {
        playButtonLoadingImage.setVisibility(View.INVISIBLE);

        if(layout == null){
            return;
        }

        constraintSetMini.applyTo(layout);
        isFullPlayer = false;
        playButton.setTag("player_mini");
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setClickable(false);
        layout.setFocusable(false);
        layout.setFocusableInTouchMode(false);

        ConstraintLayout.LayoutParams layoutParamsPlayButton = (ConstraintLayout.LayoutParams) playButton.getLayoutParams();

        ConstraintLayout.LayoutParams layoutParamsPlayingBar =
                (ConstraintLayout.LayoutParams) playingBar.getLayoutParams();

        if (appModel.isPlaying()) {
            layoutParamsPlayButton.rightToLeft = R.id.song_duration;
            // 0 is ConstraintLayout's parent id and -1 unsets a constraint, so the bar either sits
            // on the parent's bottom edge or hangs just below it.
            layoutParamsPlayingBar.bottomToBottom = 0;
            layoutParamsPlayingBar.topToBottom = -1;
        } else {
            layoutParamsPlayButton.rightToLeft = R.id.marginSpacer;
            layoutParamsPlayingBar.bottomToBottom = -1;
            layoutParamsPlayingBar.topToBottom = 0;
        }
        playButton.setLayoutParams(layoutParamsPlayButton);
        playingBar.setLayoutParams(layoutParamsPlayingBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The initial layout holds every view of both modes; the mini and full layouts are read
        // only for their constraints.
        mContentView = inflater.inflate(R.layout.fragment_player_init, container, false);

        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregisters the handler so messages stop reaching the views of a destroyed hierarchy.
        if (this.handlerPosition != Integer.MAX_VALUE) {
            appModel.removeMessageHandler(this.handlerPosition);
        }

        this.mDrawerFragment = null;
        this.playerPlaylistDrawer = null;

        this.mContentView = null;
        // A null layout tells the retry loop, renderPlayerData and miniPlayerUIConfig that the
        // view is gone.
        this.layout = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads positions and play state from the model on every resume.
        runBoundSensitiveActions();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    // Similar to onCreate but only for fragment. In this, our mContentView is already initialized either from
    // attach or create and we can use it to instantiate our view objects
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is looked up for the activity, and the handler is registered with it
        // right away so messages can reach this fragment.
        this.activity = getActivity();
        this.appModel = (AppModel) StringHelper.obtainViewModel(this.activity, AppModel.class);

        handlerPosition = this.appModel.addMessageHandler(this.incomingHandler);

        this.mContext = activity.getBaseContext();
        this.resources = this.activity.getResources();

        // Retrieve fragment arguments
        final Bundle arguments = getArguments();
        // Arguments override the model's positions once. Clearing them makes a later view creation
        // fall back to the model. The keys are "playlist_position" and "songPosition" as written.
        if (arguments != null) {
            playlistPosition = arguments.getInt("playlist_position", appModel.getPlaylistPosition());
            songPosition = arguments.getInt("songPosition", appModel.getSongPosition());
            arguments.clear();
        }

        // VIP state is read once per view creation; the gated controls and the ad below depend on
        // it.
        vip = AuthManager.getInstance().isUserVip();

        // Initialize the playing bar using the appropriate layouts
        layout = mContentView.findViewById(R.id.player_fragment);

        // clone inflates each layout only to read its constraints.
        this.constraintSetMini.clone(getContext(), R.layout.fragment_player_mini);
        this.constraintSetFull.clone(getContext(), R.layout.fragment_player_full);

        layout.requestFocus();

        playButton = mContentView.findViewById(R.id.play_button);
        playButtonLoading = mContentView.findViewById(R.id.play_button_loading);
        playButtonLoadingImage = mContentView.findViewById(R.id.play_button_loading_image);

        playerSpaceHolder = activity.findViewById(R.id.player_space_holder);

        miniTextWrapper = mContentView.findViewById(R.id.playing_title_mini_wrapper);
        miniSkipWrapper = mContentView.findViewById(R.id.playing_bar_skip);

        dragLine = mContentView.findViewById(R.id.drag_line);

        spinningRecord = mContentView.findViewById(R.id.spinning_record);
        playingAlbum = mContentView.findViewById(R.id.playing_album_image);
        progressBarCircle = mContentView.findViewById(R.id.progress_bar_circle);

        playingBar = mContentView.findViewById(R.id.playing_bar);
        songCurrentDuration = mContentView.findViewById(R.id.song_current_duration);
        songDuration = mContentView.findViewById(R.id.song_duration);

        playingBar.setOnClickListener(v -> togglePlayerView());

        // The tag is set from isFullPlayer before the click is passed on, so the following
        // play-state render picks the layout for the current mode.
        playButton.setOnClickListener(
                v -> {

                    if (!isFullPlayer) {
                        playButton.setTag("player_mini");
                    } else {
                        playButton.setTag("player_full");
                    }
                    appModel.appManager.playButtonClickHandler(true);
                }
        );

        // Touches on the record, album and circle drive the drag-to-skip gesture in
        // spinnyTouchHandler.
        spinningRecord.setOnTouchListener(this::spinnyTouchHandler);

        playingAlbum.setOnTouchListener(this::spinnyTouchHandler);

        progressBarCircle.setOnTouchListener(this::spinnyTouchHandler);

        spinningRecord.setOnClickListener(this::spinnyClickHandler);

        playingAlbum.setOnClickListener(this::spinnyClickHandler);

        titleTextView = mContentView.findViewById(R.id.playing_title);
        titleTextViewMini = mContentView.findViewById(R.id.playing_title_mini);

        artistTextView = mContentView.findViewById(R.id.playing_artist);
        artistTextViewMini = mContentView.findViewById(R.id.playing_artist_mini);

        ImageView backButton = mContentView.findViewById(R.id.back_button);
        backButton.setOnClickListener(v -> togglePlayerView());

        coverImageView = mContentView.findViewById(R.id.cover_image);
        coverImageViewSmall = mContentView.findViewById(R.id.cover_image_small);

        prevButton = mContentView.findViewById(R.id.prev_button);
        // Free users on a label-sourced song get an upgrade dialog; otherwise code 11 goes to the
        // service with zero arguments.
        prevButton.setOnClickListener(
                (v) -> {
                    if (!vip && sourcedFromLabel) {
                        final String message = mContext.getString(
                            R.string.cta_upgrade_to_skip
                        );

                        try {

                             final SmallDialogsFragment dialogsFragment = new SmallDialogsFragment(
                                    getContext(),
                                    appModel.appManager.fragmentManager,
                                     "",
                                    message,
                                    0,
                                    new DialogsFragment.DialogCallbackListener() {
                                        @Override
                                        public void ok() {
                                            if (appModel.appManager.navigate != null) {
                                                appModel.appManager.navigate.page(SubscriptionFragment.class.getName());
                                            }
                                            togglePlayerView();
                                        }

                                        @Override
                                        public void close() {

                                        }

                                        @Override
                                        public void onDismiss(DialogInterface dialog) {

                                        }
                                    }
                                );

                                if (!dialogsFragment.isAdded()) {
                                    dialogsFragment.show(appModel.appManager.fragmentManager, "dialog");
                                }
                        } catch (Exception e) {
                            log.e(TAG, "Exception nonvip prevButton. " + e);
                        }
                    } else {
                        appModel.sendMessageToService(
                                11,
                                0,
                                0,
                                null
                        );
                    }
                }
        );

        nextButton = mContentView.findViewById(R.id.next_button);
        // Same gate as the previous button; here the service message is code 12.
        nextButton.setOnClickListener(
                (v) -> {
                    if (!vip && sourcedFromLabel) {
                        final String message = mContext.getString(
                            R.string.cta_upgrade_to_skip
                        );

                        try {

                             final SmallDialogsFragment dialogsFragment = new SmallDialogsFragment(
                                    getContext(),
                                    appModel.appManager.fragmentManager,
                                     "",
                                    message,
                                    0,
                                    new DialogsFragment.DialogCallbackListener() {
                                        @Override
                                        public void ok() {
                                            if (appModel.appManager.navigate != null) {
                                                appModel.appManager.navigate.page(SubscriptionFragment.class.getName());
                                            }
                                            togglePlayerView();
                                        }

                                        @Override
                                        public void close() {

                                        }

                                        @Override
                                        public void onDismiss(DialogInterface dialog) {

                                        }
                                    }
                                );

                                if (!dialogsFragment.isAdded()) {
                                    dialogsFragment.show(appModel.appManager.fragmentManager, "dialog");
                                }
                        } catch (Exception e) {
                            log.e(TAG, "Exception nonvip nextButton. " + e);
                        }
                    } else {
                        appModel.sendMessageToService(
                            12,
                            0,
                            0,
                            null
                        );
                    }
                }
        );

        loopButton = mContentView.findViewById(R.id.loop_button);
        // The gate shows a dialog with an empty message; otherwise the play order advances through
        // loopButtonStateHandler.
        loopButton.setOnClickListener(
                (v) -> {

                    if (!vip && sourcedFromLabel) {

                        try {

                             final SmallDialogsFragment dialogsFragment = new SmallDialogsFragment(
                                    getContext(),
                                    appModel.appManager.fragmentManager,
                                     "",
                                    "",
                                    0,
                                    new DialogsFragment.DialogCallbackListener() {
                                        @Override
                                        public void ok() {
                                            if (appModel.appManager.navigate != null) {
                                                appModel.appManager.navigate.page(SubscriptionFragment.class.getName());
                                            }
                                            togglePlayerView();
                                        }

                                        @Override
                                        public void close() {

                                        }

                                        @Override
                                        public void onDismiss(DialogInterface dialog) {

                                        }
                                    }
                                );

                                if (!dialogsFragment.isAdded()) {
                                    dialogsFragment.show(appModel.appManager.fragmentManager, "dialog");
                                }
                        } catch (Exception e) {
                            log.e(TAG, "Exception nonvip loopButton. " + e);
                        }
                    } else {
                        loopButtonStateHandler(true);
                    }
                }
        );

        downloadButton = mContentView.findViewById(R.id.download_button);
        // Three paths. VIP with the track downloaded asks whether to delete it and sends code 50
        // with the positions on yes. VIP without a download sends code 40 when online or shows an
        // error toast offline. Everyone else gets the VIP-only dialog.
        downloadButton.setOnClickListener(
                (v) -> {

                    if (vip && appModel.isSongDownloaded(playlistPosition, songPosition)) {
                        new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                                .setMessage(R.string.delete_description_track_message)
                                .setTitle(R.string.delete_title_track_message)
                                .setPositiveButton(
                                R.string.yes,
                                (dialog, which) ->
                                    PlayerFragment.this.appModel.sendMessageToService(
                                        50,
                                        PlayerFragment.this.playlistPosition,
                                        PlayerFragment.this.songPosition,
                                        null
                                    )
                                )
                                .setNegativeButton(
                                R.string.cancel,
                                (dialog, which) -> dialog.dismiss()
                                )
                                .create()
                                .show();
                    } else if(vip) {
                        if (!NetworkUtils.isOffline(requireContext())) {
                            ToastWrapper.warning(activity, R.string.downloading);
                            appModel.sendMessageToService(
                                    40,
                                    playlistPosition,
                                    songPosition,
                                    null
                            );
                        } else {
                            ToastWrapper.error(activity, R.string.download_unavailable);
                        }
                    } else {
                        if( appModel.appManager.displayVipOnlyDialog(true, "download") ) {
                            log.d(
                                TAG,
                                "dialog: upgrade to vip in order to download"
                            );
                        }
                    }
                }
        );

        favButton = mContentView.findViewById(R.id.star_button);
        // Outside the gate, the loading view is shown here and hidden again when message 78
        // arrives. The song position is re-read from the model first, while the playlist position
        // stays the fragment's own.
        favButton.setOnClickListener(
                (v) -> {
                    if (!vip && sourcedFromLabel) {
                        final String message = mContext.getString(
                            R.string.cta_upgrade_to_subscribe
                        );

                        final DialogsFragment dialogsFragment = DialogsFragment.newInstance(
                                1,
                                activity,
                                appModel.appManager.fragmentManager,
                                "",
                                message,
                                R.drawable.popup_download_image,
                                new DialogsFragment.DialogCallbackListener() {
                                    @Override
                                    public void ok() {
                                        if (appModel.appManager.navigate != null) {
                                            appModel.appManager.navigate.page(SubscriptionFragment.class.getName());
                                        }
                                        togglePlayerView();
                                    }

                                    @Override
                                    public void close() {

                                    }

                                    @Override
                                    public void onDismiss(DialogInterface dialog) {

                                    }
                                }
                        );
            
                        if (!dialogsFragment.isAdded()) {
                            dialogsFragment.show(appModel.appManager.fragmentManager, "dialog");
                        } else {
                            log.e(TAG, "dialog already added");
                        }
                    } else {
                        appModel.appManager.setLoadingView(
                            View.VISIBLE,
                            true
                        );

                        PlayerFragment.this.songPosition = PlayerFragment.this.appModel.getSongPosition();

                        appModel.appManager.favouriteSongButtonClickHandler(
                            PlayerFragment.this.playlistPosition,
                            PlayerFragment.this.songPosition
                        );
                    }
                }
        );

        playlistSwitcher = mContentView.findViewById(R.id.playlist_button);
        playlistSwitcher.setOnClickListener(this::onPlaylistButtonClick);

        progressBarLine = mContentView.findViewById(R.id.progress_bar_line);
        // The listener stores the last user-picked percentage in newProgress, with -1 meaning
        // untouched, and seeks only when the touch ends.
        progressBarLine.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    public int newProgress = -1;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (!fromUser) {
                            return;
                        }

                        this.newProgress = progress;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // For gated songs the thumb still moves, but isSeeking is not set and no
                        // seek is sent.
                        if (!vip && sourcedFromLabel) {
                            return;
                        }

                        isSeeking = true;
                        newProgress = -1;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        if (!vip && sourcedFromLabel) {
                            return;
                        }

                        isSeeking = false;
                        if (this.newProgress == -1) {
                            // user probably did not change anything, so do nothing
                            return;
                        }
                        int seekToMsec = 0;
                        if (duration > 0) {
                            // Percentage to milliseconds: 25 of a 200000 ms track gives 50000.
                            // With duration 0, the seek goes to 0.
                            seekToMsec = (int) (((float) this.newProgress / 100) * PlayerFragment.this.duration);
                        }

                        if (seekToMsec >= 0) {
                            PlayerFragment.this.appModel.sendMessageToService(
                                54,
                                seekToMsec,
                                0,
                                null
                            );
                        }
                    }
                }
        );

        final ImageView shareButton = mContentView.findViewById(R.id.share_button);
        shareButton.setOnClickListener(
                (v) -> {
                    // Shares the song held in the song field by its id and name.
                    if(song != null){
                        appModel.appManager.shareSong(song.getId(), song.getName());
                    }else{
                        log.e(TAG, "Unable to find song to share");
                    }
                }
        );

        final ImageView castIcon = mContentView.findViewById(R.id.cast_button);
        // clicks on the cast button are consumed without any action
        castIcon.setOnClickListener(v -> { });

        audioQualityText = mContentView.findViewById(R.id.audio_quality_text);

        // instantiate AudioQualityDrawerFragment
        this.mDrawerFragment = AudioQualityDrawerFragment.newInstance();

        this.audioQualityView = mContentView.findViewById(R.id.audio_quality);
        audioQualityView.setOnClickListener(v -> showAudioQualityDrawer());

        // Runs after every view has been found, since the render steps use them.
        runBoundSensitiveActions();

        // Ad
        try {
            // The ad view is created for every user but configured and added only for non-VIP
            // users. The unit id comes from remote config, and any failure is logged without
            // affecting the player.
            adView = new AdManagerAdView(requireContext());
            adViewContainer = (LinearLayout) mContentView.findViewById(R.id.adViewContainer);

            if (!vip) {
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);



                adView.setAdUnitId(
                    RemoteConfigHelper.getString(
                        "medium_rectangle_ad_config"
                    )
                );
                AdManager.showAd(adView);

                adViewContainer.addView(adView);
            }
        } catch (Exception e) {
            log.e(TAG, "Failed to show ad: " + e);
        }
    }

    /**
     * Posted to the UI thread so callers off the main thread can update the text; only the
     * current-time label changes.
     */
    public void setSongDuration(final String currentDuration) {
        activity.runOnUiThread(
            () -> songCurrentDuration.setText(currentDuration)
        );
    }

    /**
     * Shows the quality drawer created in onViewCreated unless it is already added; exceptions
     * from show are logged.
     */
    public void showAudioQualityDrawer() {

        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

        try {
            if (!mDrawerFragment.isAdded()) {
                mDrawerFragment.show(fragmentManager, AudioQualityDrawerFragment.class.getName());
            } else {
                log.e(TAG, "mDrawerFragment already added");
            }
        } catch (Exception e) {
            log.e(TAG, "Exception showing audioqualitydrawer. " + e);
        }
    }

    public void spinnyClickHandler(View v) {
        if (!appModel.isPlaying()) {
            //spinnyClickHandler is used to play a track when it is paused
            appModel.appManager.playButtonClickHandler(true);
        } else {
            //spinnyClickHandler is used to toggle the full view when a track is playing
            togglePlayerView();
        }
    }

    /**
     * Drag gesture on the record. Down swaps the mini text for skip controls and sets isAnimating;
     * move shifts the record, album and circle by the finger's travel; up decides from the last X
     * whether to send a skip message. It returns true for every event, consuming it.
     */
    public boolean spinnyTouchHandler(View v, MotionEvent event) {

        switch (event.getAction()) {
            // Example for swiping the main player detected here
            case MotionEvent.ACTION_DOWN:
                playButton.setVisibility(View.GONE);
                miniTextWrapper.setVisibility(View.GONE);
                miniSkipWrapper.setVisibility(View.VISIBLE);

                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);

                // Record the starting X value
                if (startX == 0) {
                    startX = (int) event.getRawX();
                    lastX = startX;
                }

                isAnimating = true;
                break;

            case MotionEvent.ACTION_UP:

                playButton.setVisibility(View.VISIBLE);
                miniTextWrapper.setVisibility(View.VISIBLE);
                miniSkipWrapper.setVisibility(View.GONE);

                prevButton.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);

                spinningRecord.offsetLeftAndRight(DEFAULT_ZERO);
                playingAlbum.offsetLeftAndRight(DEFAULT_ZERO);
                progressBarCircle.offsetLeftAndRight(DEFAULT_ZERO);
                // The decision compares lastX, a raw screen X, with the drag line's X. Example:
                // with the line at 600, a release at 400 sends 12, one at 700 sends 11, and one at
                // 200 or exactly 600 sends nothing.
                final int xWidth = (int) dragLine.getX();

                if((lastX > (xWidth / 2)) && lastX < xWidth)
                {
                    log.d(TAG,"spinnyTouch sending play_next");
                    appModel.sendMessageToService(12,
                            0, 0, null);
                }
                if(lastX > xWidth)
                {
                    log.d(TAG,"spinnyTouch sending play_prev");
                    appModel.sendMessageToService(11,
                            0, 0, null);
                }
                // Reset so the next ACTION_DOWN records a fresh start.
                startX = 0;
                lastX = 0;
                isAnimating = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Calculate distance moved
                final int curX = (int) event.getRawX();
                // Example: lastX 300 and a move to 340 shift all three views right by 40 pixels;
                // repeated equal readings are skipped.
                if(curX == lastX){
                    break;
                }
                final int offsetX = curX - lastX;

                // Set the new position of the record and cover image based on distance moved
                spinningRecord.offsetLeftAndRight(offsetX);
                playingAlbum.offsetLeftAndRight(offsetX);
                progressBarCircle.offsetLeftAndRight(offsetX);
                // Set starting X to current value
                lastX = curX;
                break;
        }
        return true;
    }

    
    /**
     * Flips between mini and full. It stops the loading spinner and starts a delayed
     * AutoTransition on the layout so the constraint change animates. isAnimating stays true from
     * transition start to end, pausing position updates meanwhile. The mode change has to follow
     * beginDelayedTransition, because the transition records the views' starting state at that
     * call.
     */
    public void togglePlayerView() {

        log.d(TAG, "togglePlayerView");

        playButtonLoadingImage.clearAnimation();
        playButtonLoadingImage.setVisibility(View.INVISIBLE);
        final Transition transition = new AutoTransition();

        transition.addListener(
                new Transition.TransitionListener() {

                    @Override
                    public void onTransitionCancel(Transition transition) {
                        // do nothing
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        isAnimating = false;
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {
                        // do nothing
                    }

                    @Override
                    public void onTransitionResume(Transition transition) {
                        // do nothing
                    }

                    @Override
                    public void onTransitionStart(Transition transition) {
                        isAnimating = true;
                    }
                }
        );

        // run the transition as a scene change on the player layout, unless one is already pending
        final ViewGroup sceneRoot = layout;
        TransitionManager.beginDelayedTransition(sceneRoot, transition);

        if (resources == null) {
            resources = this.activity.getResources();
        }

        if (!this.isFullPlayer) {
            fullPlayerUIConfig();
        } else {
            miniPlayerUIConfig();
        }
    }

    /**
     * Main entry for play-state messages. A null playstateData is treated as "next", and strings
     * other than "play" and "pause" render as next. reload 1 takes positions from the model's back
     * positions, 0 keeps the current ones and any other value clears them. "next" with a track
     * resolves to play or pause from the model, and offline, undownloaded tracks are skipped
     * before any redraw.
     */
    public void updatePlaystateHandler(String playstateData, int reload) {

        if (playstateData == null) {
            playstateData = "next";
        }

        log.d(TAG, "updatePlaystateHandler: " + playstateData + " playButton: " + playButton.getTag().toString());

        playButtonLoading.setVisibility(View.GONE);
        playButtonLoadingImage.clearAnimation();
        playButtonLoadingImage.setVisibility(View.INVISIBLE);

        // Example: reload 2 clears both positions to Integer.MAX_VALUE, so "next" is not resolved,
        // renderPlayerData shows the defaults and renderPlayerNext stops the record.
        if (reload == 1) {
            playlistPosition = appModel.getBackPlaylistPosition();
            songPosition = appModel.getBackSongPosition();
        } else if (reload != 0) {
            playlistPosition = Integer.MAX_VALUE;
            songPosition = Integer.MAX_VALUE;
        }

        if (playstateData.equals("next") && playlistPosition != Integer.MAX_VALUE) {
            // more likely a track is already playing
            if (appModel.isPlaying()) {
                playstateData = "play";
            } else {
                playstateData = "pause";
            }
        }

        // The lookup swallows any failure, including the sentinel positions, so when offline with
        // no track the method returns without drawing.
        if (NetworkUtils.isOffline(mContext)) {

            boolean isDownloaded = false;

            try {
                isDownloaded = appModel.getPlaylists().get(playlistPosition).getSongs().get(songPosition).isDownloaded();
            } catch (Exception e) {
                // do nothing
            }

            if (!isDownloaded) {
                log.d(TAG, "updatePlaystateHandler: skip undownloaded");
                return;
            }
        }

        renderPlayerData(
                playlistPosition,
                songPosition
        );

        // If the player has been initiated, prepare to render the PLAYER_MINI view if there is a song in the playlist
        if (playlistPosition != Integer.MAX_VALUE) {
            // A play button still tagged "player_init" is moved into mini mode by the first state
            // that has a track; later calls keep the current mode.
            if (playButton.getTag().toString().equals("player_init")) {
                miniPlayerUIConfig();
            }
        }

        // Render the play or pause state; any other state is rendered as 'next'
        if (playstateData.equals("play")) {
            renderPlayerPlay();
        } else if (playstateData.equals("pause")) {
            renderPlayerPause();
        } else {
            renderPlayerNext();
        }
    }

    /**
     * Posts both labels to the UI thread in one runnable so they change together.
     */
    public void setSongDuration(final String currentPostion, final String duration) {
        activity.runOnUiThread(
                () -> {
                    songCurrentDuration.setText(currentPostion);
                    songDuration.setText(duration);
                }
        );
    }
}
