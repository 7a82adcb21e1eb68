/*
 * Drives one ExoPlayer instance for music playback. It picks the next playlist entry, loads it
 * from a cached encrypted file or a remote URL (directly or through StreamProxy), and reports
 * progress and state to a service messenger and a client messenger. Requests arrive as message
 * codes in IncomingHandler, which calls loadSong, playPauseAudio, playNextAudio, playPrevAudio,
 * seekTo and the msg* methods, and those often post further codes back through
 * sendMessageToService. ExoPlaybackStateListener turns player callbacks into MediaPlayer-style
 * listener calls, and swapping those listener sets lets adverts run for non-VIP users. Shared
 * state lives in static PlaylistManager indexes and in mediaPlayerState, a state number this class
 * keeps by hand.
 */
package com.tencent.jooxlite.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;

import androidx.media.session.MediaButtonReceiver;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MediaStyleHelper;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.database.TrackDao;
import com.tencent.jooxlite.database.tables.DbPlaylist;
import com.tencent.jooxlite.database.tables.DbTrack;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.AdFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.FileFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Config;
import com.tencent.jooxlite.jooxnetwork.api.model.File;
import com.tencent.jooxlite.jooxnetwork.api.model.NonVipUsage;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.service.AppService;
import com.tencent.jooxlite.service.ConfigService;
import com.tencent.jooxlite.service.StreamProxy;
import com.tencent.jooxlite.service.helpers.QualitySelector;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.util.EncryptionUtils;
import com.tencent.jooxlite.util.GenericUtils;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.util.streams.EncryptedDataSource;
import com.tencent.jooxlite.util.streams.LameHttpDataSource;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import javax.crypto.Cipher;

import app.async.tasks.SongLoadTask;

/**
 * getInstance lazily creates one shared instance, but the constructor is not private. exoPlayer,
 * mediaPlayerState and isPlaying are static, so every instance shares them in any case.
 */
public class MediaPlayerManager {
    private static final String TEMP_FILE_NAME = "socket";
    private static final String TEMP_FILE_EXT = ".tmp";
    public static final boolean deleteLocalOnError = true;
    public static final boolean tempUrlBypass = false;
    public static final boolean encryptToFile = true;
    public static final boolean castEnabled = false;
    public static final boolean exoPlayerHandleRemote = false;
    public static final boolean useExoPlayer = true;
    public static final int streamType = AudioManager.STREAM_MUSIC;
    private static final String TAG = "MediaPlayerManager";
    private static MediaPlayerManager instance;
    /**
     * Cleared by loadUrl when StreamProxy.getUrl throws a SocketException. Nothing in this class
     * sets it back to true, so from then on loadSong and prepareExoPlayerFromCipher take their
     * non-proxy branches for the rest of the process.
     */
    public static boolean usingStreamProxy = true;
    /**
     * loadUrl overwrites this on every load with the preparing song's isSourceEncrypted value.
     */
    public static boolean decryptRemoteSource = true;
    /**
     * When true, loadSong first looks for a completed cached copy of the track. With the proxy
     * off, it also makes loadSong queue a priority download instead of streaming the URL.
     */
    public static boolean useLocalCacheInstead = true;
    /**
     * Set by muteVolume only when it mutes a stream that was not already muted. On API 23+,
     * unMuteVolume therefore undoes only a mute this class made.
     */
    public static boolean savedStreamMuted;
    public final IncomingHandler incomingHandler = new IncomingHandler();
    /**
     * The single live player. initMediaPlayer replaces it, releasing the old one on that player's
     * own looper. Several getters return fixed placeholder values on the main thread instead of
     * reading it there.
     */
    public static SimpleExoPlayer exoPlayer;
    /**
     * sendMessageToService silently drops messages while this is null. Nothing is queued for later
     * delivery.
     */
    public Messenger mServiceMessenger = null;
    /**
     * sendMessageToClients silently drops messages while this is null.
     */
    public Messenger mServiceClientMessenger = null;
    public MediaSessionCompat mediaSession;
    public DownloadSongsManager downloadSongsManager;
    public StreamProxy streamProxy;
    /**
     * Holds the STATE_IDLE..STATE_ERROR values below, plus 0 (STATE_AUTO) before the first set. It
     * is written only through setMediaPlayerState and never read back from ExoPlayer, so each
     * transition must be recorded by hand wherever the player is driven.
     */
    public static int mediaPlayerState;
    private PlaybackStateCompat.Builder stateBuilder;
    public int currentVolume;
    public int previousVolume;
    /**
     * Decides whether a finished or skipped track leads to another load. loadUrl and the advert
     * completion path set it. It is cleared by onErrorListener, by loadSong before a start advert,
     * and by playNextAudio when a non-looping list wraps. onPreparedListener refuses to start a
     * track while it is false.
     */
    public boolean mediaPlayerContinue = true;
    /**
     * Play-order flags. initMediaPlayer loads them from shared preferences, msgSetPlayorder
     * rewrites all three for each of its six orders, and onErrorListener and the offline stop path
     * turn loop off in memory only.
     */
    public boolean mediaPlayerLoop = true;
    public boolean mediaPlayerShuffle = true;
    public boolean mediaPlayerPlayAll = true;
    /**
     * When true, the shuffle draw in playNextAudio accepts an index even if it is already in
     * playedSongs or skippedSongs.
     */
    public boolean ignoreWasPlayedCheckOnSkip = false;
    /**
     * The last value given to onBufferingUpdateListener. ExoPlaybackStateListener passes -1 on
     * every buffering transition, and setMediaPlaybackState publishes this value as the buffered
     * position.
     */
    public int buffered = 0;
    /**
     * Play-time bookkeeping in player milliseconds. startMediaPlayer and playerSeekTo stamp the
     * start. Pause, seek and stop stamp the end and add end minus start into
     * currentSessionPlayTime. stopMediaPlayer returns that total and resets it to zero. Example:
     * start 10000, pause at 25000 adds 15000.
     */
    private long currentSessionPlayEnd = 0;
    private long currentSessionPlayStart = 0;
    private long currentSessionPlayTime = 0;
    public boolean playOrPause = false;
    private TrackDao trackDao;
    private CachedTrackFactory cachedTrackFactory;
    private QualitySelector qualitySelector;
    /**
     * Assigned outside this class. muteVolume and successfullyRetrievedAudioFocus call it without
     * a null check, so it must be set before either runs. unMuteVolume does check for null.
     */
    public static AudioManager mAudioManager;
    /**
     * Values for arg1 of the message that msgMediaSession handles. onErrorListener also passes
     * MEDIA_INTENT as arg1 to clients.
     */
    public static final int MEDIA_META = 1;
    public static final int MEDIA_INTENT = 2;
    /**
     * Created on first need by onCompletionListener or loadSong. Before each should-show check,
     * its listened milliseconds and last date are reloaded from shared preferences under per-user
     * keys. onAdvertCompletionListener writes them back after an advert ends.
     */
    private AdFactory advertFactory;
    /**
     * The cached answer of isPlaying(). It is refreshed only off the main thread and cleared by
     * ExoPlaybackStateListener on completion or an EOF error. The main thread reads only this
     * value.
     */
    public static boolean isPlaying;
    public static MediaPlayer mediaPlayer;
    /**
     * Must be assigned before playPauseAudio runs. playPauseAudio posts mUpdateSeekbar on it when
     * playback starts and removes it on pause and stop.
     */
    public static Handler mSeekbarUpdateHandler;
    /**
     * createMediaPlayer makes a new one with each player. The setOn*Listener methods write
     * straight into it, so calling them before createMediaPlayer dereferences null.
     */
    public ExoPlaybackStateListener listener;

    /**
     * STATE_AUTO..STATE_STOP are goals for playPauseAudio and arg1 values of message 19.
     * STATE_IDLE..STATE_ERROR are values of mediaPlayerState. Their order matters: loadUrl and
     * loadAdvertUrl stop playback first only when the state is above STATE_PREPARED, that is
     * STARTED or later.
     */
    public static final int STATE_AUTO = 0;
    public static final int STATE_PLAY = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    public static final int STATE_IDLE = 4;
    public static final int STATE_INITIALIZED = 5;
    public static final int STATE_PREPARING = 6;
    public static final int STATE_PREPARED = 7;
    public static final int STATE_STARTED = 8;
    public static final int STATE_STOPPED = 9;
    public static final int STATE_PAUSED = 10;
    public static final int STATE_COMPLETED = 11;
    public static final int STATE_END = 12;
    public static final int STATE_ERROR = 13;
    //LISTENERS
    public final Runnable mUpdateSeekbar = new Runnable() {
        // Set after the first duration error so the message is not logged every half a second
        public boolean squelch = false;

        // mUpdateSeekbar reposts itself every 500 ms once posted. It reports position and duration
        // only in STATE_STARTED, but it keeps rescheduling in every state until playPauseAudio
        // removes it with removeCallbacks.
        @Override
        public void run() {
            if (getMediaPlayerState() == MediaPlayerManager.STATE_STARTED) {
                int duration;
                try {
                    // getDuration returns 1 on the main thread and -1 when no player exists. Any
                    // exception is caught once, logged, and treated as -1.
                    duration = getDuration();
                } catch (Exception e) {
                    if (!squelch) {
                        log.e(TAG, "Unable to calculate duration : " + e.getMessage());
                        squelch = true;
                    }
                    duration = -1;
                }

                // Falls back to the catalogue duration of the back-selected song.
                // Integer.MAX_VALUE in either index means nothing is selected. Each size test
                // guards the get that follows it, so a stale index leaves the duration unknown
                // instead of throwing.
                if (duration < 0) {
                    //try to get duration from metadata
                    int metadataDuration = -1;
                    if (PlaylistManager.backSelectedPlaylist != Integer.MAX_VALUE && PlaylistManager.backSelectedSong != Integer.MAX_VALUE &&
                            PlaylistManager.playlists != null && PlaylistManager.playlists.size() > PlaylistManager.backSelectedPlaylist) {
                        PlaylistObject playlistObject = PlaylistManager.playlists.get(PlaylistManager.backSelectedPlaylist);
                        if (playlistObject != null && playlistObject.getSongs().size() > PlaylistManager.backSelectedSong) {
                            SongObject songObject = playlistObject.getSongs().get(PlaylistManager.backSelectedSong);
                            if (songObject != null) {
                                metadataDuration = songObject.getDurationMs();
                            }
                        }
                    }
                    if (metadataDuration >= 0) duration = metadataDuration;
                }
                // Code 83 with arg1 1 (MEDIA_META) and arg2 1 is the code IncomingHandler routes
                // to msgMediaSession, which then only republishes the session's playing state. It
                // is sent only for a positive duration, while clients get position and duration
                // (code 35) on every tick.
                int currentPosition = getCurrentPosition();
                if (duration > 0) {
                    sendMessageToService(83, 1, 1, null);
                }
                sendMessageToClients(35, currentPosition, duration, null);

                // Takes the seconds within the current minute. Example: position 95000 ms gives 95
                // s, and 95 % 60 = 35, which is over 30, so logDAU is called. Because ticks come
                // every 500 ms, this runs many times during each such half minute.
                int test = currentPosition / 1000;
                test = test % 60;
                if (test > 30) {
                    FacebookLogManager.logDAU(JooxLiteApplication.getAppContext());
                }
            }

            // Reposts even when the player is not started, so the loop ends only through
            // removeCallbacks in playPauseAudio.
            mSeekbarUpdateHandler.postDelayed(this, 500);
        }
    };
    /**
     * Reacts to focus changes by posting play, pause or stop goals as code 19 instead of driving
     * the player directly. wasDueToFocusChange records that a loss interrupted playback, so a
     * later gain resumes only in that case and not after the user paused.
     */
    public final AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public boolean wasDueToFocusChange = false;

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    log.d(TAG, "AUDIOFOCUS GAIN");

                    // With no player at all, code 20 goes to the service before any resume
                    // attempt.
                    if (mediaPlayer == null && exoPlayer == null) {
                        sendMessageToService(20, 0, 0, null);
                    }

                    if (!isPlaying() && wasDueToFocusChange) {
                        sendMessageToService(19, STATE_PLAY, 0, null);
                        wasDueToFocusChange = false;
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    log.d(TAG, "AUDIOFOCUS LOSS TRANSIENT");

                    if (isPlaying()) {
                        wasDueToFocusChange = true;
                        sendMessageToService(19, STATE_PAUSE, 0, null);
                    }
                    break;

                // Nothing is done for a duckable loss, so playback is not paused.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    log.d(TAG, "AUDIOFOCUS LOSS TRANSIENT CAN DUCK");
                    break;

                // A permanent loss asks for STATE_STOP but still sets wasDueToFocusChange, so a
                // later gain asks for STATE_PLAY. From STATE_STOPPED, playPauseAudio resets the
                // player and reloads the back-selected song through code 15.
                case AudioManager.AUDIOFOCUS_LOSS:
                    log.d(TAG, "AUDIOFOCUS LOSS");

                    if (isPlaying()) {
                        wasDueToFocusChange = true;
                        sendMessageToService(19, STATE_STOP, 0, null);

                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Stores the percentage. With ExoPlayer this listener receives -1 on each buffering
     * transition.
     */
    public final MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = (player, percent) -> buffered = percent;
    /**
     * Runs when a track ends, either on ExoPlayer's ended state or on an EOF source error. For
     * non-VIP users on label-sourced songs it may switch to an end-of-song advert and return
     * early. Otherwise it stops the player, tells clients the track finished (code 74), and either
     * requests the next track with code 12 or resets the client play button.
     */
    public final MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            log.d(TAG, "Media onCompletion called");

            setMediaPlayerState(MediaPlayerManager.STATE_COMPLETED);

            //find the song object
            SongObject newSongObject = null;
            // The finished song is found through the back-selected indexes. If they are out of
            // range, including the Integer.MAX_VALUE no-selection marker, newSongObject stays null
            // and no advert is considered.
            List<PlaylistObject> playlists = PlaylistManager.playlists;
            if (playlists.size() > PlaylistManager.backSelectedPlaylist &&
                    playlists.get(PlaylistManager.backSelectedPlaylist).getSongs() != null &&
                    playlists.get(PlaylistManager.backSelectedPlaylist).getSongs().size() > PlaylistManager.backSelectedSong) {

                newSongObject = playlists.get(PlaylistManager.backSelectedPlaylist).getSongs().get(PlaylistManager.backSelectedSong);

            }

            //show an advert for label-sourced songs
            if (!AuthManager.getInstance().isUserVip() && newSongObject != null && newSongObject.isSourcedFromLabel()) {
                //show an advert at the end of the song
                try {
                    if (advertFactory == null) advertFactory = new AdFactory();

                    User user = AuthManager.getInstance().getUserDetails();
                    // The counters are per user: each key is a fixed prefix plus the user id, so
                    // different accounts keep separate totals. The defaults are 0 ms and no date.
                    advertFactory.advertListenedMilliseconds = JooxLiteApplication.getSharedPreferences().getInt("advertListenedMilliseconds" + user.getId(), 0);
                    advertFactory.advertLastDate = JooxLiteApplication.getSharedPreferences().getString("advertLastDate" + user.getId(), null);
                    boolean downloadViaMobileData = JooxLiteApplication.getSharedPreferences().getBoolean("SETTINGS_DOWNLOAD_VIA_MOBILE_DATA", false);
                    boolean downloadViaMobileDataAllowed = false;
                    // The advert streams from a URL, so on mobile data it is shown only if the
                    // user allowed mobile-data downloads. On any other connection it is always
                    // allowed.
                    if (NetworkUtils.isOnMobileData()) {
                        //check if downloads via mobile data are allowed.
                        if (downloadViaMobileData) {
                            downloadViaMobileDataAllowed = true;
                        }
                    } else {
                        //not on mobile data
                        downloadViaMobileDataAllowed = true;
                    }

                    if (advertFactory.shouldShowAtSongEnd() && downloadViaMobileDataAllowed) {

                        String songUrl = advertFactory.create().getAdUrl();
                        log.d(TAG, "Showing advert " + songUrl + " then next");
                        // Continue is forced on before the switch. The return then skips the
                        // normal stop and next-track path below, leaving the follow-up load to
                        // onAdvertCompletionListener.
                        mediaPlayerContinue = true;
                        loadAdvertUrl(songUrl);
                        return;
                    } else {
                        log.d(TAG, "Not showing advert at song completion");
                        //continue like normal
                    }

                } catch (Exception e) {
                    // Any failure in the block, for example missing user details or an advert that
                    // cannot be created, is logged and falls through to the normal completion
                    // path.
                    log.e(TAG, "Exception creating end advert: " + e.getMessage());
                }
            }

            //perform normal cleanup
            playPauseAudio(STATE_STOP);
            sendMessageToClients(74, PlaylistManager.backSelectedPlaylist, PlaylistManager.backSelectedSong, true);

            // The stop just above closes the play-time session and logs STOP_SONG before any next
            // load. Next is requested only while continuing and with play-all or loop on.
            // Repeat-one (loop without play-all) also qualifies, and playNextAudio then picks the
            // same index again.
            if (mediaPlayerContinue && (mediaPlayerPlayAll || mediaPlayerLoop)) {
                log.d(TAG, "onCompletion sending play_next");
                sendMessageToService(12, 0, 0, null);
            } else {
                //fix play button
                log.e(TAG, "Update play state from onCompletion");
                sendMessageToClients(4, 1, 1, "next");
            }

        }
    };
    /**
     * Installed by loadAdvertUrl while an advert plays. It adds the advert's duration to the
     * listened counter, reading it before loadSong replaces the source. It persists the counter
     * and date per user, tags crash reports, restores the normal completion and error listeners,
     * and then loads the lastSelected positions with allowAdvert true.
     */
    public final MediaPlayer.OnCompletionListener onAdvertCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            log.d(TAG, "Media onAdvertCompletion called");
            setMediaPlayerState(MediaPlayerManager.STATE_COMPLETED);

            //add the advert duration to the listened time
            advertFactory.advertListenedMilliseconds += getDuration();
            try {
                advertFactory.markLastAsDone();
            } catch (Exception e) {
                log.e(TAG, "Exception marking last advert done");
            }
            User user = AuthManager.getInstance().getUserDetails();
            SharedPreferences.Editor editor = JooxLiteApplication.getSharedPreferences().edit();
            editor.putInt("advertListenedMilliseconds" + user.getId(), advertFactory.advertListenedMilliseconds);
            editor.putString("advertLastDate" + user.getId(), advertFactory.advertLastDate);
            editor.apply();

            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.setCustomKey("advertLastDate", advertFactory.advertLastDate);
            firebaseCrashlytics.setCustomKey("advertListenedMilliseconds", advertFactory.advertListenedMilliseconds);

            // onAdvertPreparedListener already put back the normal prepared listener, so after
            // these two calls all three listeners are the normal ones again.
            setOnCompletionListener(onCompletionListener);
            setOnErrorListener(onErrorListener);

            //load the sought song again
            log.d(TAG, "onAdvertCompletion loading song " + PlaylistManager.lastSelectedPlaylistPosition + " " + PlaylistManager.lastSelectedSongPosition);
            boolean songLoaded = loadSong(PlaylistManager.lastSelectedPlaylistPosition, PlaylistManager.lastSelectedSongPosition, true);
            // If the song cannot be loaded, playback is paused through code 19 and clients get
            // code 74 with false for that position.
            if (!songLoaded) {
                sendMessageToService(19, STATE_PAUSE, 0, null);
                sendMessageToClients(74, PlaylistManager.lastSelectedPlaylistPosition, PlaylistManager.lastSelectedSongPosition, false);
            }
            mediaPlayerContinue = true;
        }
    };
    /**
     * Handles playback failures reported by ExoPlaybackStateListener. That listener always passes
     * what = -1, so in practice the -1 branch runs and posts code 50 with the preparing indexes.
     * After logging, it resets the player to IDLE, turns off continue and loop so nothing
     * auto-advances, and sends clients the error text and a play-button reset.
     */
    public final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            // The back-selected indexes move to the song that was preparing, so later retries and
            // session metadata refer to the track that failed.
            PlaylistManager.setBackSelectedPlaylist(PlaylistManager.preparingPlaylist);
            PlaylistManager.setBackSelectedSong(PlaylistManager.preparingSong);

            String error;
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    error = "MEDIA ERROR SERVER DIED " + extra;
                    log.e(TAG, error);
                    break;
                case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    error = "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK " + extra;
                    log.e(TAG, error);
                    break;
                case -1:
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    error = "MEDIA ERROR UNKNOWN " + extra;
                    log.e(TAG, error);
                    sendMessageToService(50, PlaylistManager.preparingPlaylist, PlaylistManager.preparingSong, null);
                    break;
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    error = "MEDIA ERROR TIMED OUT " + extra;
                    log.e(TAG, error);
                    break;
                default:
                    error = "MediaPlayer onError: what:" + what + " extra:" + extra;
                    log.e(TAG, error);
            }

            setMediaPlayerState(MediaPlayerManager.STATE_ERROR);
            log.d(TAG, "Resetting mediaplayer.");
            resetMediaPlayer();
            setMediaPlayerState(MediaPlayerManager.STATE_IDLE);
            sendMessageToClients(16, MEDIA_INTENT, 0, error);
            // Loop is cleared only in memory. The stored preference is unchanged until
            // msgSetPlayorder saves again, and initMediaPlayer reloads the stored value.
            mediaPlayerContinue = false;
            mediaPlayerLoop = false;
            sendMessageToClients(4, 1, 1, "next");

            // Returning true follows the MediaPlayer contract for a handled error.
            // ExoPlaybackStateListener ignores the return value.
            return true;
        }
    };
    /**
     * Used only while an advert is loaded. It marks the advert done, logging any failure, and
     * restores the normal error and completion listeners.
     */
    public final MediaPlayer.OnErrorListener onAdvertErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            try {
                advertFactory.markLastAsDone();
            } catch (Exception e) {
                log.e(TAG, "Exception marking last advert done");
            }
            setOnErrorListener(onErrorListener);
            setOnCompletionListener(onCompletionListener);

            return true;
        }
    };
    /**
     * Called when ExoPlayer reaches its ready state. The track is accepted only if continue is on
     * and the preparing indexes still equal the last selected ones. Otherwise a newer request
     * replaced it, and the player is rebuilt. On acceptance it records the play, updates the
     * consecutive-playlist counters that hasPermissionsToPlay reads, starts playback through code
     * 19, and stamps the last-played time in memory and in the track table.
     */
    public final MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {

            //MediaPlayer Prepared asynchronously
            setMediaPlayerState(MediaPlayerManager.STATE_PREPARED);

            if (mediaPlayerContinue && PlaylistManager.lastSelectedSongPosition == PlaylistManager.preparingSong && PlaylistManager.lastSelectedPlaylistPosition == PlaylistManager.preparingPlaylist) {

                /* remember song */
                PlaylistManager.playedSongs.add(PlaylistManager.preparingSong);

                /*check if playing from the same playlist*/
                if (PlaylistManager.consecutivePlaylistPos != PlaylistManager.preparingPlaylist) {
                    // consecutiveTrackCount counts accepted plays in a row from one playlist. A
                    // new playlist resets it to 0, so the increment below makes it 1. Example: the
                    // third accepted song in a row from playlist 2 brings it to 3.
                    PlaylistManager.consecutiveTrackCount = 0;
                    PlaylistManager.consecutivePlaylistPos = PlaylistManager.preparingPlaylist;
                }
                PlaylistManager.consecutiveTrackCount = PlaylistManager.consecutiveTrackCount + 1;

                //update metadata variables
                PlaylistManager.setBackSelectedPlaylist(PlaylistManager.preparingPlaylist);
                PlaylistManager.setBackSelectedSong(PlaylistManager.preparingSong);

                //update track status in the UI
                sendMessageToService(19, STATE_PLAY, 0, null);
                sendMessageToClients(4, STATE_AUTO, STATE_AUTO, "next");
                sendMessageToClients(15, PlaylistManager.preparingPlaylist, PlaylistManager.preparingSong, true);
                sendMessageToClients(56, 9, 0, null);

                //set lastPlayed on the song
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Uses the same format that hasPermissionsToPlay passes to findTracksPlayedSince,
                // so the stored last-played values and the query bounds are written alike.
                String ts = sdf.format(new Date());
                // These bounds checks run after the play request and client updates above were
                // already sent. An out-of-range index therefore still leaves playback starting,
                // but skips the last-played bookkeeping.
                if (PlaylistManager.preparingPlaylist >= PlaylistManager.playlists.size()) {
                    Log.d(TAG, "Playlist index out of bounds");
                    return;
                }
                PlaylistObject playlistObject = PlaylistManager.playlists.get(PlaylistManager.preparingPlaylist);

                if (PlaylistManager.preparingSong >= playlistObject.getSongs().size()) {
                    Log.d(TAG, "Song index out of bounds");
                    return;

                }
                SongObject songObject = playlistObject.getSongs().get(PlaylistManager.preparingSong);
                String recId = PlaylistManager.playlists.get(PlaylistManager.preparingPlaylist).getRecId();
                // Songs played from the playlist whose recId is "recent" keep their last-played
                // value and are not passed to updateRecentPlaylist.
                if (!"recent".equals(recId)) {
                    //exclude the recents playlist
                    songObject.setLastPlayed(ts);
                    PlaylistManager.updateRecentPlaylist(recId, songObject.getId());
                }

                if (trackDao == null)
                    trackDao = JooxLiteApplication.getDatabase().getTrackDao();
                DbTrack dbTrack = trackDao.getTrackByAesWeb(songObject.getAesIdWeb());
                // A track missing from the database is created by saving its whole playlist and
                // looking it up again. If it is still absent, only an error is logged.
                if (dbTrack == null) {
                    //do a save in case track does not exist in database
                    PlaylistManager.savePlaylist(PlaylistManager.preparingPlaylist);

                    dbTrack = trackDao.getTrackByAesWeb(songObject.getAesIdWeb());
                }
                if (dbTrack != null) {
                    //update played time
                    if (!"recent".equals(recId)) {
                        dbTrack.setLast_played(ts);
                        dbTrack.setLast_user(AuthManager.getInstance().getUserDetails().getId());
                    }
                    trackDao.update(dbTrack);
                } else {
                    log.e(TAG, "dbTrack null trying to save played");
                }

            } else {
                // At this point the state is STATE_PREPARED, so initMediaPlayer's guard passes.
                // The prepared player is released on its own looper, and a fresh one is built with
                // the normal listeners.
                log.e(TAG, "MediaPlayer prepared... cancelling " + PlaylistManager.preparingPlaylist + " " + PlaylistManager.preparingSong);
                sendMessageToClients(15, PlaylistManager.preparingPlaylist, PlaylistManager.preparingSong, false);

                //release and reset the player if it was prepared in order to fetch a new one
                initMediaPlayer();
            }
        }
    };
    /**
     * Starts the advert with code 19 and sends code 83 with arg2 0, so msgMediaSession runs
     * sendMetaToRemote. It then restores the normal prepared listener. It does not check continue
     * or the indexes, which matters because loadSong clears mediaPlayerContinue before a start
     * advert.
     */
    public final MediaPlayer.OnPreparedListener onAdvertPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            //MediaPlayer Prepared asynchronously
            setMediaPlayerState(MediaPlayerManager.STATE_PREPARED);
            sendMessageToService(19, STATE_PLAY, 0, null);
            sendMessageToService(83, 1, 0, null);
            setOnPreparedListener(onPreparedListener);
        }
    };
    public final MediaPlayer.OnInfoListener onInfoListener = (player, what, extra) -> false;
    public final MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = player -> {
    };
    /**
     * Turns media-session transport controls into the codes IncomingHandler handles: 11 previous,
     * 12 next, 15 load, 19 play or pause, 54 seek and 80 play order. The actual work happens when
     * those messages are processed.
     */
    public final MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            log.d(TAG, "mediasessioncompatcallback onCommand called");
            super.onCommand(command, extras, cb);
        }

        @Override
        public void onFastForward() {
            log.d(TAG, "mediasessioncompatcallback onFastForward called");
            super.onFastForward();
        }

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            try {
                boolean handled = false;
                // Only key-down events are acted on. The matching key-up returns false as
                // unhandled.
                KeyEvent keyEvent = (KeyEvent) mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    int key = keyEvent.getKeyCode();

                    // When a mods messenger is registered, every key-down is also forwarded as
                    // JSON inside a call to AppService.modsJsCallback, regardless of how it is
                    // handled locally. reflectEventKeys is rebuilt on each key press to add the
                    // constant name.
                    if (AppService.modsMessenger != null) {
                        log.d(TAG, "Sending key message to modsfragment");
                        //send this message to the webview
                        Message msg = Message.obtain(null, 2);
                        Map<Integer, String> eventKeys = reflectEventKeys();
                        final int finalKey = key;
                        String json = GenericUtils.toJson(new Object() {
                            public final String objectType = "MediaButtonEvent";
                            public final int eventKeyCode = finalKey;
                            public final String eventKey = eventKeys.get(finalKey);

                        }, true);
                        msg.obj = AppService.modsJsCallback + "('" + json + "')";
                        try {
                            AppService.modsMessenger.send(msg);
                        } catch (RemoteException e) {
                            log.e(TAG, "Error sending mods message: " + e.getMessage());
                        }
                    }

                    // Key codes fall into three groups: one sent as play-next (code 12), one as
                    // play-previous (code 11), and one as a play/pause toggle (code 19 with
                    // STATE_AUTO).
                    switch (key) {
                        case 87:
                        case 90:
                        case 222:
                        case 272:
                        case 274:
                            sendMessageToService(12, 0, 0, null);
                            break;
                        case 88:
                        case 89:
                        case 273:
                        case 275:
                            sendMessageToService(11, 0, 0, null);
                            break;
                        case 85:
                        case 86:
                        case 126:
                        case 127:
                        case 128:
                        case 129:
                            sendMessageToService(19, STATE_AUTO, 0, null);
                            break;
                        default:
                            // Only keys this handler does not cover go to the superclass, so no
                            // key is acted on twice.
                            log.e(TAG, "Unhandled media key event: " + key);
                            return super.onMediaButtonEvent(mediaButtonEvent);
                    }
                    handled = true;
                }
                return handled;
            } catch (Exception e) {
                // Any exception, such as an extra of the wrong type, is logged and the event is
                // reported as unhandled.
                log.e(TAG, "failed to handle media event: ", e);
            }
            return false;
        }

        @Override
        public void onPause() {
            log.d(TAG, "mediasessioncompatcallback onPause");
            super.onPause();
            sendMessageToService(19, STATE_PAUSE, 0, null);
        }

        @Override
        public void onPlay() {
            log.d(TAG, "mediasessioncompatcallback onPlay");
            super.onPlay();
            sendMessageToService(19, STATE_PLAY, 0, null);
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            log.d(TAG, "mediasessioncompatcallback onPlayFromMediaId");
            super.onPlayFromMediaId(mediaId, extras);
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            log.d(TAG, "mediasessioncompatcallback onPlayFromSearch called");
            super.onPlayFromSearch(query, extras);
        }

        @Override
        public void onRewind() {
            log.d(TAG, "mediasessioncompatcallback onRewind called");
            super.onRewind();
        }

        @Override
        public void onSeekTo(long pos) {
            log.d(TAG, "mediasessioncompatcallback onSeekTo called");
            super.onSeekTo(pos);
            // The long position is narrowed to int milliseconds for the message. Positions past
            // Integer.MAX_VALUE, about 24.8 days, would wrap.
            sendMessageToService(54, (int) pos, 0, null);
        }

        // Combines the new repeat mode with the current shuffle flag into one of the orders
        // msgSetPlayorder takes as code 80: 0 straight, 1 loop, 2 shuffle, 3 shuffle and loop.
        // Every mode above zero, repeat-one included, maps to loop, so order 5 is never produced
        // here.
        @Override
        public void onSetRepeatMode(int repeatMode) {
            log.d(TAG, "mediasessioncompatcallback onSetRepeatMode called " + repeatMode);
            super.onSetRepeatMode(repeatMode);
            if (repeatMode > 0) {
                if (mediaPlayerShuffle) {
                    //repeat
                    sendMessageToService(80, 3, Integer.MAX_VALUE, null);
                } else {
                    //infinite
                    sendMessageToService(80, 1, Integer.MAX_VALUE, null);
                }
            } else {
                if (mediaPlayerShuffle) {
                    //shuffle
                    sendMessageToService(80, 2, Integer.MAX_VALUE, null);
                } else {
                    //play all straight
                    sendMessageToService(80, 0, Integer.MAX_VALUE, null);
                }
            }
        }

        // The mirror of onSetRepeatMode: the new shuffle mode is combined with the current loop
        // flag. Example: turning shuffle off while looping sends order 1.
        @Override
        public void onSetShuffleMode(int shuffleMode) {
            log.d(TAG, "mediasessioncompatcallback onSetShuffleMode called " + shuffleMode);
            super.onSetShuffleMode(shuffleMode);
            if (shuffleMode > 0) {
                if (mediaPlayerLoop) {
                    //repeat
                    sendMessageToService(80, 3, Integer.MAX_VALUE, null);
                } else {
                    //shuffle
                    sendMessageToService(80, 2, Integer.MAX_VALUE, null);
                }
            } else {
                if (mediaPlayerLoop) {
                    //infinite
                    sendMessageToService(80, 1, Integer.MAX_VALUE, null);
                } else {
                    //play all straight
                    sendMessageToService(80, 0, Integer.MAX_VALUE, null);
                }
            }
        }

        @Override
        public void onSkipToNext() {
            log.d(TAG, "mediasessioncompatcallback onSkipToNext called");
            super.onSkipToNext();
            sendMessageToService(12, 0, 0, null);
        }

        @Override
        public void onSkipToPrevious() {
            log.d(TAG, "mediasessioncompatcallback onSkipToPrevious called");
            super.onSkipToPrevious();
            sendMessageToService(11, 0, 0, null);
        }

        // The queue id is read as a song index in the back-selected playlist, which matches
        // setMediaPlaybackState publishing that index as the active queue item. lastSelected is
        // set first so the stale-request check for code 15 in IncomingHandler does not cancel this
        // load.
        @Override
        public void onSkipToQueueItem(long id) {
            log.d(TAG, "mediasessioncompatcallback onSkipToQueueItem called");
            super.onSkipToQueueItem(id);
            PlaylistManager.lastSelectedPlaylistPosition = PlaylistManager.getBackSelectedPlaylist();
            PlaylistManager.lastSelectedSongPosition = (int) id;
            sendMessageToService(15, PlaylistManager.getBackSelectedPlaylist(), (int) id, null);
        }

        @Override
        public void onStop() {
            log.d(TAG, "mediasessioncompatcallback onStop called");
            super.onStop();
        }
    };
    /**
     * When a media browser connects, a controller is built on the static mediaSessionToken, so the
     * token must already be set.
     */
    private final MediaBrowserCompat.ConnectionCallback mMediaBrowserCompatConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            super.onConnected();
            mMediaControllerCompat = new MediaControllerCompat(JooxLiteApplication.getAppContext(), mediaSessionToken);
            mMediaControllerCompat.registerCallback(mMediaControllerCompatCallback);
        }
    };
    private final MediaControllerCompat.Callback mMediaControllerCompatCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);

        }
    };
    public static MediaSessionCompat.Token mediaSessionToken;
    public MediaControllerCompat mMediaControllerCompat;
    public MediaBrowserCompat mMediaBrowserCompat;
    /**
     * Pauses on any broadcast it receives while playing. It does not check the intent action, so
     * the filter it is registered with decides what triggers it.
     */
    public final BroadcastReceiver mNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isPlaying()) {
                sendMessageToService(19, STATE_PAUSE, 0, null);
            }
        }
    };
    /**
     * The root id that onGetRoot returns to every browser client.
     */
    public final static String MY_MEDIA_ROOT_ID = "audioservice_media_root_id";
    public final static String MY_EMPTY_MEDIA_ROOT_ID = "empty_root_id";

    /**
     * Creates the instance on the first call and returns the same one after that.
     */
    public static MediaPlayerManager getInstance() {
        if (instance == null)
            instance = new MediaPlayerManager();
        return instance;
    }

    public static MediaSessionCompat.Token getMediaSessionToken() {
        return mediaSessionToken;
    }

    /**
     * Limits non-VIP users on label-sourced songs. VIP-only songs are refused. Artist and album
     * plays are counted from the database since now minus each configured interval, with a
     * separate consecutive limit. The playlist limit combines in-memory run counters with a
     * database count. A refusal tells clients which limit was hit (code 75 with the config key)
     * and returns false. VIP users and songs not sourced from a label always pass.
     */
    private boolean hasPermissionsToPlay(SongObject song) {
        if (AuthManager.getInstance().isUserVip()) return true;
        if (!song.isSourcedFromLabel()) return true;
        if (song.isVip) {
            log.d(TAG, "hasPermission: VIP song cannot be played by non-vip");
            return false;
        }

        User user = AuthManager.getInstance().getUserDetails();

        // The config is read fresh on every call. Each getNonVipUsage key yields an interval in
        // seconds and a songs count.
        Config localConfig = new ConfigService(JooxLiteApplication.getAppContext()).getLocalConfig();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //sqlite-friendly format

        //check play count for artists
        NonVipUsage artistPerIntervalUsage = localConfig.getNonVipUsage("artist_per_interval", JooxLiteApplication.getAppContext());
        NonVipUsage artistConsecutiveUsage = localConfig.getNonVipUsage("artist_consecutive", JooxLiteApplication.getAppContext());
        int artistPlays = 0;
        boolean artistConsecutiveReached = false;
        ArrayList<String> artistIds = null;
        try {
            artistIds = new ArrayList<>(Arrays.asList(song.getArtistIds()));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // A song without artist ids is only logged. It then matches no history, so artistPlays
        // stays 0: the consecutive test cannot trigger, and the interval test refuses only if its
        // songs count is 0.
        if (artistIds == null || artistIds.size() < 1) {
            log.e(TAG, "hasPermission Error: new track has no artists:" + song.getAesIdWeb());
        }
        // The interval is in seconds and is scaled by 1000 to milliseconds, so an interval of 3600
        // looks back one hour.
        Date artistFrom = new Date(System.currentTimeMillis() - (artistPerIntervalUsage.getInterval() * 1000));
        List<DbTrack> listenedTracks = JooxLiteApplication.getDatabase().getTrackDao().findTracksPlayedSince(sdf.format(artistFrom), user.getId());

        if (listenedTracks != null) {
            for (int i = 0; i < listenedTracks.size(); i++) {
                DbTrack lt = listenedTracks.get(i);
                ArrayList<String> arrArtistIds;

                try {
                    arrArtistIds = new ArrayList<>(Arrays.asList(lt.getArrArtist_ids()));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                    continue;
                }

                if (null != artistIds) {
                    for (String artistId : artistIds) {
                        if (arrArtistIds.contains(artistId)) {
                            ++artistPlays;
                            break;
                        }
                    }
                }

                // Each listed track counts once if it shares any artist with the new song. The
                // consecutive flag is set when, at some index i below the consecutive count N, the
                // running total equals N. Example: N = 3 and the first three listed tracks all
                // match, so at i = 2 artistPlays is 3 and the flag is set.
                if (i < artistConsecutiveUsage.getSongsCount() && artistPlays == artistConsecutiveUsage.getSongsCount()) {
                    artistConsecutiveReached = true;
                }
            }
        }

        // The consecutive limit is tested before the interval total, so when both are exceeded
        // clients are told artist_consecutive.
        if (artistConsecutiveReached) {
            log.d(TAG, "hasPermission: maximum consecutive plays per artist");
            sendMessageToClients(75, Integer.MAX_VALUE, Integer.MAX_VALUE, "artist_consecutive");
            return false;
        } else if (artistPlays >= artistPerIntervalUsage.getSongsCount()) {
            log.d(TAG, "hasPermission: maximum allowed plays per artist");
            sendMessageToClients(75, Integer.MAX_VALUE, Integer.MAX_VALUE, "artist_per_interval");
            return false;
        }

        //check play count for album
        NonVipUsage albumPerIntervalUsage = localConfig.getNonVipUsage("album_per_interval", JooxLiteApplication.getAppContext());
        // The album check counts exactly like the artist block, but over album ids with the album
        // limits. A song with no album ids likewise matches nothing.
        NonVipUsage albumConsecutiveUsage = localConfig.getNonVipUsage("album_consecutive", JooxLiteApplication.getAppContext());
        int albumPlays = 0;
        boolean albumConsecutiveReached = false;
        ArrayList<String> albumIds = null;
        try {
            albumIds = new ArrayList<>(Arrays.asList(song.getAlbumIds()));
        } catch (Exception ignored) {
        }
        if (albumIds == null || albumIds.size() < 1) {
            log.e(TAG, "hasPermission Error: new track has no albums:" + song.getAesIdWeb());
        }
        Date albumFrom = new Date(System.currentTimeMillis() - (albumPerIntervalUsage.getInterval() * 1000));
        listenedTracks = JooxLiteApplication.getDatabase().getTrackDao().findTracksPlayedSince(sdf.format(albumFrom), user.getId());

        if (listenedTracks != null) {
            ArrayList<String> arrAlbumIds;

            for (int i = 0; i < listenedTracks.size(); i++) {
                DbTrack lt = listenedTracks.get(i);

                try {
                    arrAlbumIds = new ArrayList<>(Arrays.asList(lt.getArrAlbum_ids()));
                } catch (Exception ignored) {

                    continue;
                }

                if (null != albumIds) {
                    for (String albumId : albumIds) {
                        if (arrAlbumIds.contains(albumId)) {
                            ++albumPlays;
                            break;
                        }
                    }
                }

                if (i < albumConsecutiveUsage.getSongsCount() && albumPlays == albumConsecutiveUsage.getSongsCount()) {
                    albumConsecutiveReached = true;
                }
            }

        }

        if (albumConsecutiveReached) {
            log.d(TAG, "hasPermission: maximum consecutive plays per album");
            sendMessageToClients(75, Integer.MAX_VALUE, Integer.MAX_VALUE, "album_consecutive");
            return false;
        } else if (albumPlays >= albumPerIntervalUsage.getSongsCount()) {
            log.d(TAG, "hasPermission: maximum allowed plays per album");
            sendMessageToClients(75, Integer.MAX_VALUE, Integer.MAX_VALUE, "album_per_interval");
            return false;
        }

        //check play count for playlist
        NonVipUsage playlistPerIntervalUsage = localConfig.getNonVipUsage("playlist_per_interval", JooxLiteApplication.getAppContext());
        // The playlist check differs. Its consecutive part uses in-memory counters that
        // onPreparedListener maintains, not database history.
        Integer playlistConsecutiveLimit = localConfig.getNonVipUsage("playlist_consecutive", JooxLiteApplication.getAppContext()).getSongsCount();

        // Moving to a different playlist restarts the run, so a new playlist is checked with
        // consecutiveTrackCount 0. loadSong has already set the song's playlist position.
        if (PlaylistManager.consecutivePlaylistPos != song.getPlaylistPosition()) {
            PlaylistManager.consecutiveTrackCount = 0;
            PlaylistManager.consecutivePlaylistPos = song.getPlaylistPosition();
        }

        // The song passes this stage only while both the playedSongs size and
        // consecutiveTrackCount are below the limit. Example: with a limit of 5 and five songs
        // already recorded, it is refused with playlist_consecutive; with four it goes on to the
        // interval test.
        if (PlaylistManager.playedSongs.size() < playlistConsecutiveLimit && PlaylistManager.consecutiveTrackCount < playlistConsecutiveLimit) {
            ArrayList<String> playlistRecIds = new ArrayList<>();
            try {
                List<DbPlaylist> playlists = JooxLiteApplication.getDatabase().getPlaylistDao().getPlaylistForTrackAesWebId(song.getAesIdWeb(), user.getId());
                if (null != playlists) {
                    for (DbPlaylist dbPlaylist : playlists) {
                        // The now-playing, favourite, recent, downloading and search lists are
                        // left out, so only the user's other playlists holding this track count
                        // toward the interval.
                        if (TextUtils.equals(dbPlaylist.getRec_id(), "nowplaying") ||
                                TextUtils.equals(dbPlaylist.getRec_id(), "favourite") ||
                                TextUtils.equals(dbPlaylist.getRec_id(), "recent") ||
                                TextUtils.equals(dbPlaylist.getRec_id(), "downloadingList") ||
                                TextUtils.equals(dbPlaylist.getRec_id(), "playlistSearchId")) {
                            continue;
                        }

                        playlistRecIds.add(dbPlaylist.getRec_id());
                    }
                }
            } catch (Exception ignored) {
            }

            if (playlistRecIds.size() < 1) {
                log.e(TAG, "hasPermission Error: new track has no playlists:" + song.getAesIdWeb());
            }

            Date playlistFrom = new Date(System.currentTimeMillis() - (playlistPerIntervalUsage.getInterval() * 1000));
            // Counts the user's plays in those playlists since the interval start. A count below
            // the songs count allows the song.
            int countPlayedInPlaylistsSinceDate = JooxLiteApplication.getDatabase().getTrackDao().countTracksInPlaylistsPlayedSince(playlistRecIds, sdf.format(playlistFrom), user.getId());
            if (countPlayedInPlaylistsSinceDate < playlistPerIntervalUsage.getSongsCount()) {
                return true;
            } else {
                //within the consecutive limit but past the interval limit
                log.d(TAG, "hasPermission: maximum allowed plays per playlist");
                sendMessageToClients(75, Integer.MAX_VALUE, Integer.MAX_VALUE, "playlist_per_interval");
            }
        } else {
            //past the consecutive limit
            log.d(TAG, "hasPermission: maximum consecutive plays per playlist. playso " + PlaylistManager.playedSongs.size() + " conTra " + PlaylistManager.consecutiveTrackCount + " lim " + playlistConsecutiveLimit);
            sendMessageToClients(75, Integer.MAX_VALUE, Integer.MAX_VALUE, "playlist_consecutive");
        }

        return false;
    }

    /**
     * Off the main thread, asks the player and refreshes the static cache. On the main thread,
     * returns the last cached value. Playing means ExoPlayer state 3 (the state the listener
     * treats as prepared), playWhenReady set, and suppression reason 0.
     */
    public static boolean isPlaying() {
        //on the main thread the last known value is returned
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return isPlaying;
        }
        if (exoPlayer == null) {
            return false;
        }
        isPlaying = exoPlayer.getPlaybackState() == 3 &&
                exoPlayer.getPlayWhenReady() && exoPlayer.getPlaybackSuppressionReason() == 0;
        return isPlaying;
    }

    /**
     * The shared loading step for cached files and remote streams. It logs a LOAD_SONG event,
     * resets or rebuilds the player, and takes audio focus. It then uses the cached encrypted file
     * when url is null and filename is set, otherwise a StreamProxy URL or the direct URL, and
     * records INITIALIZED then PREPARING. The caller must set preparingPlaylist and preparingSong
     * first, since every branch reads them. Returns false when there is no source or setup throws.
     */
    private boolean loadUrl(String url, String songName, String artistName, String filename, String songId, String quality, String fileSize) {

        // A null size becomes "0". That string selects the StreamProxy overload without a size,
        // and it still parses to int 0 for the data source.
        if (fileSize == null) fileSize = "0";
        try {
            final String finalSongName2 = songName;
            final String finalArtistName = artistName;
            final String finalFileSize = fileSize;
            final String finalQuality = quality;
            final String finalFilename = filename;
            final String finalSongId = songId;
            EventLogEntry eventObject = new EventLogEntry(EventLogEntry.EventType.LOAD_SONG, new Object() {
                public final String songName = finalSongName2;
                public final String artistName = finalArtistName;
                public final String songFileName = finalFilename;
                public final String songId = finalSongId;
                public final String songQuality = finalQuality;
                public final String songFileSize = finalFileSize;
            });
            EventLogManager.log(eventObject);
        } catch (Exception e) {
            log.e(TAG, "loadUrlExc " + e.getMessage());
        } catch (Error ex) {
            log.e(TAG, "loadUrlErr " + ex.getMessage());
        }

        log.d(TAG, "Loading (" + PlaylistManager.preparingPlaylist + " " + + PlaylistManager.preparingSong + ") url: " + url + " or filename: " + filename + " fileSize: " + fileSize);

        mediaPlayerContinue = true;

        if (getMediaPlayerState() != STATE_END) {
            //player in use. reset for new file
            log.d(TAG, "Resetting mediaplayer (" + PlaylistManager.preparingPlaylist + " " + + PlaylistManager.preparingSong + ")");
            // A player past STATE_PREPARED is stopped first so its play time and STOP_SONG event
            // are recorded. resetMediaPlayer then clears the source, though it does nothing on the
            // main thread.
            if (getMediaPlayerState() > STATE_PREPARED) {
                playPauseAudio(STATE_STOP);
            }
            resetMediaPlayer();
            setMediaPlayerState(STATE_IDLE);
        } else {
            //first play
            log.d(TAG, "Releasing mediaplayer (" + PlaylistManager.preparingPlaylist + " " + + PlaylistManager.preparingSong + ")");
            initMediaPlayer();
        }

        try {
            List<PlaylistObject> playlists = PlaylistManager.playlists;
            SongObject song = playlists.get(PlaylistManager.preparingPlaylist).getSongs().get(PlaylistManager.preparingSong);
            song.setFileQuality(quality);
        } catch (Exception e) {
            log.e(TAG, "Exception marking song quality");
        }

        // The focus result is not checked, so loading goes on even if the request is denied.
        successfullyRetrievedAudioFocus();

        // Set before the source is set: the player starts loading at once and StreamProxy reads
        // this flag for the request. Looks up the preparing indexes again, so an out-of-range
        // index throws here.
        decryptRemoteSource = PlaylistManager.playlists.get(PlaylistManager.preparingPlaylist).getSongs().get(PlaylistManager.preparingSong).isSourceEncrypted();

        // With neither a URL nor a cached file: offline, code 59 makes IncomingHandler keep the
        // preparing indexes and request the next song, and code 60 follows; online, code 77
        // reports the preparing song. Both cases return false.
        if (url == null) {
            if (filename == null) {
                if (NetworkUtils.isOffline(JooxLiteApplication.getAppContext())) {
                    log.d(TAG, "Offline and not downloaded " + songId);
                    sendMessageToService(59, Integer.MAX_VALUE, 0, null);
                    sendMessageToService(60, 2, Integer.MAX_VALUE, songId);
                } else {
                    log.e(TAG, "No url or filename for " + songId);
                    sendMessageToService(77, PlaylistManager.preparingPlaylist, PlaylistManager.preparingSong, null);
                }
                return false;
            } else {
                //play the encrypted local file
                try {
                    log.d(TAG, "Mediaplayer with encrypted file input (" + PlaylistManager.preparingPlaylist + " " + + PlaylistManager.preparingSong + ")");
                    // The song id serves both as the cipher key id for prepareExoPlayerFromCipher
                    // and as the temp file name. The cached size must parse as an int.
                    setFileDataSource(filename, songId, songId, Integer.valueOf(fileSize));
                } catch (Exception e) {
                    log.e(TAG, "loadUrl: Error Decrypting (" + PlaylistManager.preparingPlaylist + " " + + PlaylistManager.preparingSong + "). ", e);
                }
            }
        } else {
            try {
                // The data-limit check runs only for a non-empty size. A size that is not a number
                // skips the check and loading goes on.
                if (!fileSize.equals("")) {
                    try {
                        AppService.checkDataLimitBeforePlay(Long.valueOf(fileSize));
                    } catch (NumberFormatException nfe) {
                        //ignore and continue
                    }
                }

                boolean decoded = false;
                // With a song id and the proxy enabled, the stream goes through a StreamProxy URL,
                // which also receives the playlist id and type. A size of "0" uses the overload
                // without a size.
                if ((songId != null) && usingStreamProxy) {
                    //create a url that the streamproxy can fetch and unlock the cipher on
                    try {
                        String proxyUrl;
                        if (!fileSize.equals("0")) {
                            proxyUrl = streamProxy.getUrl(url, songId, quality, fileSize, PlaylistManager.playlists.get(PlaylistManager.preparingPlaylist).getId(), PlaylistManager.playlists.get(PlaylistManager.preparingPlaylist).getType());
                        } else {
                            proxyUrl = streamProxy.getUrl(url, songId, quality, PlaylistManager.playlists.get(PlaylistManager.preparingPlaylist).getId(), PlaylistManager.playlists.get(PlaylistManager.preparingPlaylist).getType());
                        }

                        log.d(TAG, "loadUrl: Using proxy URL " + proxyUrl);
                        log.d(TAG, "Mediaplayer with StreamProxy input (" + PlaylistManager.preparingPlaylist + " " + + PlaylistManager.preparingSong + ") size: " + fileSize);

                        // With a song id, setRemoteDataSource goes to prepareExoPlayerFromCipher.
                        // With the proxy on, that builds ExoPlayer's default data source for the
                        // proxy URL.
                        setRemoteDataSource(proxyUrl, songId, songId, Integer.valueOf(fileSize));
                        decoded = true;
                    } catch (SocketException se) {
                        // A proxy socket failure turns the proxy off for all later loads and fails
                        // this one. The next attempt streams the URL or queues a download instead.
                        log.e(TAG, "Exception converting url. " + se.getMessage());
                        usingStreamProxy = false;
                        return false;
                    }
                }
                if (!decoded) {
                    // Reached when the proxy is off or there is no song id. For a non-numeric
                    // size, Integer.valueOf throws NumberFormatException, which none of the
                    // catches below take, so it propagates to loadSong's catch and that call
                    // returns false.
                    log.d(TAG, "Mediaplayer with direct url input (" + PlaylistManager.preparingPlaylist + " " + + PlaylistManager.preparingSong + ")" + Integer.valueOf(fileSize));
                    setRemoteDataSource(url, songId, songId, Integer.valueOf(fileSize));
                }

                List<PlaylistObject> playlists = PlaylistManager.playlists;
                if (playlists.size() > PlaylistManager.preparingPlaylist && playlists.get(PlaylistManager.preparingPlaylist).getSongs().size() > PlaylistManager.preparingSong) {
                    SongObject song = playlists.get(PlaylistManager.preparingPlaylist).getSongs().get(PlaylistManager.preparingSong);
                    // Track data is cached again only for remote loads, and only while the
                    // preparing indexes are still in range.
                    PlaylistManager.cacheTrackData(songId, song);
                }
            } catch (IOException e) {
                log.e(TAG, "Exception Error loading url (" + PlaylistManager.preparingPlaylist + " " + + PlaylistManager.preparingSong + "): " + e.getMessage());
                return false;
            } catch (IllegalStateException ille) {
                log.e(TAG, "State Error loading url (" + PlaylistManager.preparingPlaylist + " " + + PlaylistManager.preparingSong + "): " + ille.getMessage());
                return false;
            } catch (SecurityException secext) {
                log.e(TAG, "Security Error loading url (" + PlaylistManager.preparingPlaylist + " " + + PlaylistManager.preparingSong + "): " + secext.getMessage());
                return false;
            }

        }
        try {
            // ExoPlayer preparation already started inside setDataSource, so onPreparedListener
            // can fire at any time after the source was set.
            setMediaPlayerState(STATE_INITIALIZED);

            prepareAsync();
            setMediaPlayerState(STATE_PREPARING);

            return true;
        } catch (IllegalStateException ille) {
            log.e(TAG, "State Error loading url (" + PlaylistManager.preparingPlaylist + " " + + PlaylistManager.preparingSong + "): " + ille.getMessage());
            return false;
        } catch (SecurityException secext) {
            log.e(TAG, "Security Error loading url (" + PlaylistManager.preparingPlaylist + " " + + PlaylistManager.preparingSong + "): " + secext.getMessage());
            return false;
        }
    }

    /**
     * On API 23+, it mutes only when the music stream is not already muted, and records that in
     * savedStreamMuted. Below 23 it calls setStreamMute without recording anything.
     */
    public static void muteVolume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!mAudioManager.isStreamMute(AudioManager.STREAM_MUSIC)) {
                savedStreamMuted = true;
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
            }
        } else {
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    /**
     * Chooses the next index in the back-selected playlist from the shuffle, loop and play-all
     * flags, requests the load with code 15, and tells clients with code 69. When continue ends
     * false, it restores the back-selected indexes from the front-selected ones and sends clients
     * code 59. Returns false for a missing or empty playlist, otherwise
     * AppService.updateNotificationPlayState().
     */
    private boolean playNextAudio() {
        log.d(TAG, "playNextAudio called");
        int nextSongIndex;
        // Integer.MAX_VALUE means no current selection. Playlist 0 is tried and must have songs.
        if (PlaylistManager.getBackSelectedPlaylist() == Integer.MAX_VALUE) {
            log.d(TAG, "current playlist unknown");
            PlaylistManager.lastSelectedPlaylistPosition = 0;
            PlaylistManager.lastSelectedSongPosition = 0;
            List<PlaylistObject> playlists = PlaylistManager.playlists;
            if (playlists.size() <= PlaylistManager.lastSelectedPlaylistPosition) {
                //no playlists selected
                sendMessageToClients(71, 0, 0, null);
                return false;
            } else {
                PlaylistObject playlist = playlists.get(PlaylistManager.lastSelectedPlaylistPosition);
                if (playlist.getSongs() == null || playlist.getSongs().size() <= 0) {
                    //no songs in playlist
                    sendMessageToClients(71, 0, 0, null);
                    return false;
                }
            }
            // With no previous selection, song 0 of playlist 0 is requested directly and the order
            // logic below is skipped.
            if (mediaPlayerContinue)
                sendMessageToService(15, PlaylistManager.lastSelectedPlaylistPosition, PlaylistManager.lastSelectedSongPosition, null);
        } else if (PlaylistManager.playlists.size() > PlaylistManager.getBackSelectedPlaylist()) {
            PlaylistObject playlist = PlaylistManager.playlists.get(PlaylistManager.getBackSelectedPlaylist());
            if (playlist.getSongs() == null || playlist.getSongs().size() <= 0) {
                //no songs in playlist
                sendMessageToClients(71, 0, 0, null);
                return false;
            }

            int songsLength = playlist.getSongs().size();
            int selectedSong;
            if (PlaylistManager.getBackSelectedSong() != Integer.MAX_VALUE) {
                selectedSong = PlaylistManager.getBackSelectedSong();
                nextSongIndex = selectedSong;
            } else {
                selectedSong = 0;
                nextSongIndex = 0;
            }
            // Shuffle keeps drawing until the index differs from the current one and, unless the
            // check is ignored, is in neither playedSongs nor skippedSongs. Each list is emptied
            // once it reaches the playlist length. Example: four songs, current 2, played [0, 2]:
            // drawing 0 is rejected and the draw repeats until 1 or 3 comes up. A one-song
            // playlist breaks out, or returns false if its only song was played.
            if (mediaPlayerShuffle) {
                log.d(TAG, "Shuffle selected song: " + selectedSong);
                while (nextSongIndex == selectedSong) {
                    Random randomNext = new Random();

                    //use remaining songs in this playlist
                    if (songsLength > 1) {
                        nextSongIndex = randomNext.nextInt(songsLength);
                    } else {
                        nextSongIndex = 0;
                    }
                    log.d(TAG, "New song: " + nextSongIndex);

                    //if not in playedSongs choose that, otherwise choose any
                    boolean playedNew = PlaylistManager.playedSongs.contains(nextSongIndex);
                    if (!playedNew) playedNew = PlaylistManager.skippedSongs.contains(nextSongIndex);
                    if (ignoreWasPlayedCheckOnSkip) playedNew = false;

                    if (PlaylistManager.playedSongs.size() >= songsLength) {
                        //start back from scratch
                        PlaylistManager.playedSongs.clear();
                    }

                    if (PlaylistManager.skippedSongs.size() >= songsLength) {
                        //start back from scratch
                        PlaylistManager.skippedSongs.clear();
                    }

                    while (playedNew) {
                        if (songsLength > 1) {
                            nextSongIndex = randomNext.nextInt(songsLength);
                            log.d(TAG, "While song: " + nextSongIndex);
                            playedNew = PlaylistManager.playedSongs.contains(nextSongIndex);
                            if (!playedNew) playedNew = PlaylistManager.skippedSongs.contains(nextSongIndex);
                        } else {
                            //there is only one track
                            return false;
                        }
                    }

                    //a single track cannot be shuffled to another one
                    if (songsLength <= 1) break;
                }
            } else {
                //Normal non-shuffle mode
                log.d(TAG, "Non shuffle increment 1");
                // Straight order steps by one and wraps to 0 at the end. Without loop it still
                // wraps but clears continue, so the wrapped index is not loaded. Example: 5 songs
                // at index 4 gives 5, which wraps to 0.
                nextSongIndex = nextSongIndex + 1;
                if (nextSongIndex >= songsLength) {
                    if (!mediaPlayerLoop) {
                        //nowhere to go if not looping
                        mediaPlayerContinue = false;
                    }
                    nextSongIndex = 0; //cycle
                }
            }

            //only play the same song
            if (!mediaPlayerPlayAll && mediaPlayerLoop) {
                // Repeat-one overrides whatever index shuffle or straight order chose.
                log.d(TAG, "Repeat one");
                nextSongIndex = selectedSong;
            }

            // With play-all and loop in shuffle mode, the chosen index is walked forward past
            // played or skipped songs. Once playedSongs reaches the playlist length, both lists
            // are cleared and the round restarts at 0. In straight order this walk is skipped.
            if (mediaPlayerPlayAll && mediaPlayerLoop) {
                log.d(TAG, "Play all and loop");
                boolean playedNew = PlaylistManager.playedSongs.contains(nextSongIndex);
                if (ignoreWasPlayedCheckOnSkip || !mediaPlayerShuffle) playedNew = false;

                while (playedNew) {
                    if (PlaylistManager.playedSongs.size() >= songsLength) {
                        //start back from scratch
                        PlaylistManager.playedSongs.clear();
                        PlaylistManager.skippedSongs.clear();
                        nextSongIndex = 0;
                        break;
                    } else nextSongIndex++;
                    log.d(TAG, "Loop song: " + nextSongIndex);
                    playedNew = PlaylistManager.playedSongs.contains(nextSongIndex);
                    if (!playedNew) playedNew = PlaylistManager.skippedSongs.contains(nextSongIndex);
                }
            }

            //set playlistposition and songposition
            PlaylistManager.lastSelectedPlaylistPosition = PlaylistManager.getBackSelectedPlaylist();
            PlaylistManager.lastSelectedSongPosition = nextSongIndex;

            log.d(TAG, "mediaPlayer PlayAll:" + mediaPlayerPlayAll + " Loop:" + mediaPlayerLoop + " Shuffle:" + mediaPlayerShuffle + " Continue:" + mediaPlayerContinue);
            if (mediaPlayerContinue)
                sendMessageToService(15, PlaylistManager.lastSelectedPlaylistPosition, PlaylistManager.lastSelectedSongPosition, null);
        }

        if (mediaPlayerContinue) {
            sendMessageToClients(69, PlaylistManager.lastSelectedPlaylistPosition, PlaylistManager.lastSelectedSongPosition, null);
            // The NEXT_SONG event is logged only when a load was requested. Logging failures,
            // Errors included, are swallowed, so the load already posted is not affected.
            try {
                List<PlaylistObject> playlists = PlaylistManager.playlists;
                final String tempPlaylistId = playlists.get(PlaylistManager.lastSelectedPlaylistPosition).getId();
                final String tempSongId = playlists.get(PlaylistManager.lastSelectedPlaylistPosition).getSongs().get(PlaylistManager.lastSelectedSongPosition).getId();

                EventLogEntry eventObject = new EventLogEntry(EventLogEntry.EventType.NEXT_SONG, new Object() {
                    public final String songId = tempSongId;
                    public final String typeId = tempPlaylistId;
                    public final String songName = PlaylistManager.getBackSelectedSongObject().getName();
                    public final String artistName = PlaylistManager.getBackSelectedSongObject().getArtistName();
                    public final String type = PlaylistManager.playlists.get(PlaylistManager.lastSelectedPlaylistPosition).getType();
                    public final String className = TAG;
                });
                EventLogManager.log(eventObject);
            } catch (Exception e) {
                log.e(TAG, "playNextExc " + e.getMessage());
            } catch (Error ex) {
                log.e(TAG, "playNextErr " + ex.getMessage());
            }
        } else {
            // With continue off, the back-selected indexes go back to the front-selected ones,
            // which IncomingHandler sets after each successful load. Clients get code 59 with the
            // target that was not loaded.
            PlaylistManager.setBackSelectedPlaylist(PlaylistManager.getFrontSelectedPlaylist());
            PlaylistManager.setBackSelectedSong(PlaylistManager.getFrontSelectedSong());
            sendMessageToClients(59, PlaylistManager.lastSelectedPlaylistPosition, PlaylistManager.lastSelectedSongPosition, null);
        }

        return AppService.updateNotificationPlayState();
    }

    /**
     * Picks the previous index. In straight order it steps back one, wrapping to the last song
     * when looping. In shuffle it takes the entry before the current one in playedSongs. Unlike
     * playNextAudio, it always posts the load with code 15 and ignores mediaPlayerContinue.
     */
    private boolean playPrevAudio() {
        log.d(TAG, "playPrevAudio called");
        int prevSongIndex;
        List<PlaylistObject> playlists = PlaylistManager.playlists;

        // Fails with code 71 to clients when the back-selected playlist index is out of range,
        // including the Integer.MAX_VALUE no-selection marker.
        if (PlaylistManager.playlists.size() > PlaylistManager.getBackSelectedPlaylist()) {
            int songsLength = playlists.get(PlaylistManager.getBackSelectedPlaylist()).getSongs().size();
            int selectedSong = PlaylistManager.getBackSelectedSong();

            // Example: at song 0 with loop on and 8 songs, the previous index is 7. Without loop
            // it stays 0. With no selected song the same wrap rule applies.
            if (selectedSong != 0 && selectedSong != Integer.MAX_VALUE) {
                prevSongIndex = selectedSong - 1;
            } else if (mediaPlayerLoop) {
                //start at the end if looping selected
                prevSongIndex = songsLength - 1;
            } else {
                prevSongIndex = 0;
            }

            // In shuffle, the current song's entry is removed from the history and the entry
            // before it becomes the target. Example: played [3, 6, 1] while on 1 gives 6 and
            // leaves [3, 6]. If the current song is first in the history, it is removed and the
            // straight-order index is kept.
            if (PlaylistManager.playedSongs != null && mediaPlayerShuffle) {
                int pos = PlaylistManager.playedSongs.indexOf(selectedSong);
                if (pos > -1) {
                    //go back to the song played before this one
                    int testPos = pos - 1;
                    //remove the played one from list
                    PlaylistManager.playedSongs.remove(pos);
                    //set new song
                    if (testPos > -1) {
                        prevSongIndex = PlaylistManager.playedSongs.get(testPos);
                    }
                }
            }

            // Without play-all (stop after current, or repeat-one), the current song is replayed.
            if (!mediaPlayerPlayAll) {
                //keep the current song when not playing all
                prevSongIndex = selectedSong;
            }

            //set playlistposition and songposition
            PlaylistManager.lastSelectedPlaylistPosition = PlaylistManager.getBackSelectedPlaylist();
            PlaylistManager.lastSelectedSongPosition = prevSongIndex;

            //load the track
            sendMessageToService(15, PlaylistManager.getBackSelectedPlaylist(), prevSongIndex, null);
            sendMessageToClients(69, PlaylistManager.lastSelectedPlaylistPosition, PlaylistManager.lastSelectedSongPosition, null);
            try {
                final String tempPlaylistId = playlists.get(PlaylistManager.lastSelectedPlaylistPosition).getId();
                final String tempSongId = playlists.get(PlaylistManager.lastSelectedPlaylistPosition).getSongs().get(PlaylistManager.lastSelectedSongPosition).getId();

                EventLogEntry eventObject = new EventLogEntry(EventLogEntry.EventType.PREVIOUS_SONG, new Object() {
                    public final String songId = tempSongId;
                    public final String typeId = tempPlaylistId;
                    public final String type = PlaylistManager.playlists.get(PlaylistManager.lastSelectedPlaylistPosition).getType();
                    public final String songName = PlaylistManager.getBackSelectedSongObject().getName();
                    public final String artistName = PlaylistManager.getBackSelectedSongObject().getArtistName();
                    public final String className = TAG;
                });
                EventLogManager.log(eventObject);
            } catch (Exception e) {
                log.e(TAG, "playPrevExc " + e.getMessage());
            } catch (Error ex) {
                log.e(TAG, "playPrevErr " + ex.getMessage());
            }

        } else {
            sendMessageToClients(71, 0, 0, null);
            return false;
        }

        return AppService.updateNotificationPlayState();
    }

    /**
     * Builds a progressive media source for the URI with one of three data sources. An
     * EncryptedDataSource decrypts a local file with a cipher made from the song id. A
     * LameHttpDataSource is used when the proxy is off. ExoPlayer's default factory is used when
     * the proxy serves the stream. The source is set on the current player with the position reset
     * and preparation started. With no player, nothing is set.
     */
    private void prepareExoPlayerFromCipher(String file, String songId, boolean encryptedFile, String tempFile, int fileSize) {
        Uri uri = Uri.parse(file);

        Map<String, String> headers = Collections.emptyMap();
        // The spec covers the whole resource from position 0 with unbounded length -1. It is used
        // only to open the custom data sources in advance.
        DataSpec dataSpec = new DataSpec(uri, 1, null, 0L, 0L, -1L, null, 0, headers);

        DataSource.Factory factory;
        if (encryptedFile) {
            log.d(TAG, "exoEncryptedFile");
            // A cipher failure is only logged, and the EncryptedDataSource is then built with a
            // null cipher.
            Cipher cipher = null;
            try {
                cipher = EncryptionUtils.createCipher(songId, Cipher.DECRYPT_MODE);
            } catch (Exception e) {
                log.e(TAG, "Exception creating cipher: " + e.getMessage());
            }
            EncryptedDataSource dataSource = new EncryptedDataSource(cipher, null, true, tempFile, fileSize);
            try {
                // The source is opened here, before the player asks for it. The factory lambda
                // returns this one already-open instance for every request ExoPlayer makes.
                dataSource.open(dataSpec);
            } catch (IOException e) {
                e.printStackTrace();
            }
            factory = () -> dataSource;

        } else if (!usingStreamProxy) {
            log.d(TAG, "exoRemoteEncrypted");
            LameHttpDataSource dataSource = new LameHttpDataSource("com.example.music", tempFile, fileSize);

            try {
                dataSource.open(dataSpec);
            } catch (IOException e) {
                e.printStackTrace();
            }
            factory = () -> dataSource;

        } else {
            Context ctx = JooxLiteApplication.getAppContext();
            String agent = Util.getUserAgent(JooxLiteApplication.getAppContext(), "com.example.music");
            factory = new DefaultDataSourceFactory(ctx, agent);
        }

        DefaultExtractorsFactory trackSelectorFactory = new DefaultExtractorsFactory();
        DefaultDrmSessionManagerProvider cseManager = new DefaultDrmSessionManagerProvider();
        DefaultLoadErrorHandlingPolicy alloc = new DefaultLoadErrorHandlingPolicy();

        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.setUri(uri);
        MediaItem mediaItem = mediaItemBuilder.build();
        // requireNonNull fails early if the built item has no playback properties, which is the
        // case when no URI was set. The factory below checks whether to keep loading every 1048576
        // bytes, that is 1 MiB.
        Objects.requireNonNull(mediaItem.playbackProperties);

        // This is the MediaSource representing the media to be played.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(factory, trackSelectorFactory)
                .setDrmSessionManagerProvider(cseManager)
                .setLoadErrorHandlingPolicy(alloc)
                .setContinueLoadingCheckIntervalBytes(1048576)
                .createMediaSource(mediaItem);

        if (exoPlayer != null) {
            // Passing true resets the position to the start of the new source.
            exoPlayer.setMediaSources(Collections.singletonList(mediaSource), true);
            exoPlayer.prepare();
        }
    }

    /**
     * Builds a code-to-name map by reflection over KeyEvent's public static final int fields. Key
     * codes share numbers with other int constants such as actions and flags, so a later field
     * overwrites an earlier name for the same number, and the result depends on the order of the
     * declared fields.
     */
    public static Map<Integer, String> reflectEventKeys() {
        Field[] clazzFields = KeyEvent.class.getDeclaredFields();
        Map<Integer, String> keyNames = new HashMap<>();
        for (Field field : clazzFields) {
            int modifiers = field.getModifiers();
            if (!(Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers) && Modifier.isFinal(modifiers))) {
                //only public static final constants
                continue;
            }
            try {
                // get(null) works because only static fields get this far. Constants that are not
                // Integers are skipped by the instanceof test.
                Object o = field.get(null);
                String name = field.getName();
                if (o instanceof Integer) {
                    keyNames.put((int) o, name);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return keyNames;
    }

    /**
     * Drops the message while no service messenger is set. A RemoteException is logged and the
     * message is not retried.
     */
    private void sendMessageToService(int what, int arg1, int arg2, Object obj) {
        if (mServiceMessenger != null) {
            Message msg = Message.obtain(null, what, arg1, arg2, obj);
            try {
                mServiceMessenger.send(msg);
            } catch (RemoteException e) {
                log.e(TAG, "Error sending service message: " + e.getMessage());
            }
        }
    }

    /**
     * Posts notification id 1 with a play/pause action built from the session. It returns early
     * when MediaStyleHelper yields no builder.
     */
    private void showPlayingNotification(Context context) {
        NotificationCompat.Builder builder = MediaStyleHelper.from(context, mediaSession);

        if (builder == null) {
            return;
        }
        NotificationCompat.Action pauseAction = new NotificationCompat.Action(android.R.drawable.ic_media_pause,
                "Pause", MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY_PAUSE));
        builder.addAction(pauseAction);

        builder.setSmallIcon(R.drawable.outline_audiotrack_white_24);

        // Update the notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(1, builder.build());
    }

    /**
     * On API 23+, undoes only a mute recorded in savedStreamMuted, and clears the flag even when
     * mAudioManager is null. Below 23 it always requests unmute.
     */
    public static void unMuteVolume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (savedStreamMuted) {
                if (null != mAudioManager)
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
                savedStreamMuted = false;
            }
        } else {
            if (null != mAudioManager) mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }

    /**
     * ExoPlayer binds the player to the calling thread's looper, or to the main looper if that
     * thread has none. That is why initMediaPlayer later releases it through a handler on that
     * looper. The new listener's callback fields stay null until initMediaPlayer assigns them.
     */
    public void createMediaPlayer() {
        listener = new ExoPlaybackStateListener();
        SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(JooxLiteApplication.getAppContext());
        SimpleExoPlayer player = playerBuilder.build();
        exoPlayer = player;
        player.addListener(listener);
    }

    /**
     * Off the main thread, returns the player's position narrowed to int milliseconds. It returns
     * 0 on the main thread and -1 when no player exists.
     */
    public int getCurrentPosition() {
        //the player is not queried from the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return 0;
        }
        SimpleExoPlayer player = exoPlayer;
        if (player != null) {
            return (int) player.getCurrentPosition();
        }
        return -1;
    }

    /**
     * The length of the latest segment. It only makes sense once currentSessionPlayEnd has been
     * stamped by a pause, seek or stop.
     */
    public long getCurrentSessionPlayDuration() {
        long sessionPlayDuration = currentSessionPlayEnd - currentSessionPlayStart;
        log.d(TAG, "getCurrentSessionPlayDuration: " + sessionPlayDuration);
        return sessionPlayDuration;
    }

    public long getCurrentSessionTotalPlayDuration() {
        return currentSessionPlayTime;
    }

    /**
     * Returns 1 on the main thread and -1 when no player exists. Otherwise returns the player's
     * duration narrowed to int.
     */
    public int getDuration() {
        //the player is not queried from the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return 1;
        }
        SimpleExoPlayer player = exoPlayer;
        if (player != null) {
            long duration = player.getDuration();
            return (int) duration;
        }
        return -1;
    }

    public int getMediaPlayerState() {
        return mediaPlayerState;
    }

    /**
     * Creates the session on first call with the application context and TAG, and returns the same
     * one afterwards. sendMetaToRemote and setMediaPlaybackState use the field directly, so this
     * must have run before they are called.
     */
    public MediaSessionCompat getMediaSession() {
        if (mediaSession != null) {
            return mediaSession;
        }
        return mediaSession = new MediaSessionCompat(JooxLiteApplication.getAppContext(), TAG);
    }

    /**
     * With a player present, it keeps it only while it is preparing on the current thread.
     * Otherwise it posts release to the player's own looper, clears the field, and recurses once
     * into the create branch. That branch builds the player and listener, wires the normal
     * listeners, sets IDLE, and loads the play order from preferences.
     */
    public void initMediaPlayer() {
        if (exoPlayer != null) {
            log.d(TAG, "MediaPlayer release requested in state " + getMediaPlayerState());
            // A player that an earlier service left preparing belongs to that service's finished
            // thread, so it is replaced as well.
            if (getMediaPlayerState() != STATE_PREPARING || exoPlayer.getApplicationLooper() != Looper.myLooper()) {
                // Released on the thread that the player was built on, which ExoPlayer requires.
                SimpleExoPlayer oldPlayer = exoPlayer;
                new Handler(oldPlayer.getApplicationLooper()).post(oldPlayer::release);
                exoPlayer = null;
                initMediaPlayer();
            }
        } else {
            log.d(TAG, "MediaPlayer init called in state " + getMediaPlayerState());
            createMediaPlayer();
            setMediaPlayerState(STATE_IDLE);
            setOnCompletionListener(onCompletionListener);
            setOnErrorListener(onErrorListener);
            setOnPreparedListener(onPreparedListener);
            setOnBufferingUpdateListener(onBufferingUpdateListener);
            setOnSeekCompleteListener(onSeekCompleteListener);
            setOnInfoListener(onInfoListener);
            setWakeMode(JooxLiteApplication.getAppContext(), 1);
            ignoreWasPlayedCheckOnSkip = JooxLiteApplication.getSharedPreferences().getBoolean("ignoreWasPlayedOn", false);
            mediaPlayerPlayAll = JooxLiteApplication.getSharedPreferences().getBoolean("playAllOn", true);
            mediaPlayerLoop = JooxLiteApplication.getSharedPreferences().getBoolean("loopOn", true);
            mediaPlayerShuffle = JooxLiteApplication.getSharedPreferences().getBoolean("shuffleOn", false);
            // This runs only when shuffle is off. A non-VIP user who already has shuffle on keeps
            // whatever loop and play-all values were stored.
            if (!AuthManager.getInstance().isUserVip() && !mediaPlayerShuffle) {
                //non-vip users always shuffle
                SharedPreferences.Editor editor = JooxLiteApplication.getSharedPreferences().edit();
                editor.putBoolean("shuffleOn", true);
                mediaPlayerShuffle = true;
                editor.putBoolean("playAllOn", true);
                mediaPlayerPlayAll = true;
                editor.putBoolean("loopOn", true);
                mediaPlayerLoop = true;
                editor.apply();
            }
            // Attaches the current play order to crash reports as custom keys.
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.setCustomKey("ignoreWasPlayedOn", ignoreWasPlayedCheckOnSkip);
            firebaseCrashlytics.setCustomKey("playAllOn", mediaPlayerPlayAll);
            firebaseCrashlytics.setCustomKey("loopOn", mediaPlayerLoop);
            firebaseCrashlytics.setCustomKey("shuffleOn", mediaPlayerShuffle);
        }
    }

    /**
     * The handler for code 72. With both indexes given, it deletes that song's download, queues a
     * redownload, and sets the new quality for later loads. With Integer.MAX_VALUE it applies to
     * the back-selected song and reloads it at once with allowAdvert true. String.valueOf turns a
     * null obj into the string "null".
     */
    public void msgAudioQualityChange(Message msg) {
        //message received to switch audio qualities
        int playlistPos = msg.arg1;
        int songPos = msg.arg2;
        String newQuality = String.valueOf(msg.obj);

        if (playlistPos != Integer.MAX_VALUE && songPos != Integer.MAX_VALUE) {
            //change quality of a specific track
            if (PlaylistManager.playlists.size() > playlistPos) {
                PlaylistObject playlistObject = PlaylistManager.playlists.get(playlistPos);
                if (playlistObject.getSongs().size() > songPos) {
                    SongObject songObject = playlistObject.getSongs().get(songPos);
                    log.d(TAG, "Message received to change quality for " + songObject.getId() + " to " + newQuality);

                    if (downloadSongsManager != null) {
                        //remove the downloaded song so it can redownload it
                        downloadSongsManager.deleteDownloadedSong(playlistPos, songPos);
                        downloadSongsManager.downloadSong(playlistPos, songPos, 1);
                    }

                    //change the quality attribute value
                    songObject.setFileQuality(newQuality);
                }
            }
        } else {
            //change quality of current song
            SongObject songObject = PlaylistManager.getBackSelectedSongObject();
            if (songObject != null) {
                log.d(TAG, "Message received to change quality for " + songObject.getId() + " to " + newQuality);

                // Unlike the branch for a specific track, no redownload is queued here. The reload
                // below fetches the new quality itself.
                if (downloadSongsManager != null) {
                    //remove the downloaded song
                    downloadSongsManager.deleteDownloadedSong(PlaylistManager.lastSelectedPlaylistPosition, PlaylistManager.lastSelectedSongPosition);
                }

                //change the quality attribute value
                songObject.setFileQuality(newQuality);

                //load the new song
                boolean songLoaded = loadSong(PlaylistManager.lastSelectedPlaylistPosition, PlaylistManager.lastSelectedSongPosition, true);
                if (!songLoaded) {
                    sendMessageToService(19, STATE_PAUSE, 0, null);
                    sendMessageToClients(74, PlaylistManager.lastSelectedPlaylistPosition, PlaylistManager.lastSelectedSongPosition, false);
                }
            }
        }

    }

    /**
     * The handler for code 83. MEDIA_META with arg2 above 0 only republishes the playing or paused
     * state, while arg2 of 0 rebuilds all metadata through sendMetaToRemote. MEDIA_INTENT passes a
     * media-button intent's key event to the session's controller; other intents are ignored.
     */
    public void msgMediaSession(Message msg) {
        //updates session info with ui thread
        int jobToDo = msg.arg1;
        int force = msg.arg2;

        switch (jobToDo) {
            case MEDIA_META:
                if (force > 0) {
                    if (isPlaying())
                        setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
                    else setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
                } else sendMetaToRemote();
                break;
            case MEDIA_INTENT:
                Intent intent = (Intent) msg.obj;
                MediaSessionCompat mediaSession = getMediaSession();
                if (mediaSession != null && intent != null) {
                    if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                        if (intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
                            KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                            MediaControllerCompat controller = mediaSession.getController();
                            controller.dispatchMediaButtonEvent(event);
                        }
                    }
                }
                break;
        }
    }

    /**
     * The handler for code 80. It maps arg1 to the three flags and the matching session modes,
     * saves them to preferences and crash keys, and echoes the message to clients. An unknown arg1
     * leaves the flags unchanged but still saves and echoes them.
     */
    public void msgSetPlayorder(Message msg) {
        int playorder = msg.arg1;

        SharedPreferences.Editor editor = JooxLiteApplication.getSharedPreferences().edit();
        switch (playorder) {
            case 0:
                //play all without looping
                mediaPlayerShuffle = false;
                mediaPlayerLoop = false;
                mediaPlayerPlayAll = true;
                if (mediaSession != null) {
                    mediaSession.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
                    mediaSession.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
                }
                break;

            case 1:
                //set the controls in infinite mode
                mediaPlayerShuffle = false;
                mediaPlayerLoop = true;
                mediaPlayerPlayAll = true;
                if (mediaSession != null) {
                    mediaSession.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL);
                    mediaSession.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
                }
                break;

            case 2:
                //set the controls to shuffle mode
                mediaPlayerShuffle = true;
                mediaPlayerLoop = false;
                mediaPlayerPlayAll = true;
                if (mediaSession != null) {
                    mediaSession.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
                    mediaSession.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL);
                }
                break;

            case 3:
                //set the controls to shuffle and repeat mode
                mediaPlayerShuffle = true;
                mediaPlayerLoop = true;
                mediaPlayerPlayAll = true;
                if (mediaSession != null) {
                    mediaSession.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL);
                    mediaSession.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL);
                }
                break;

            case 4:
                //stop after the current song
                mediaPlayerShuffle = false;
                mediaPlayerLoop = false;
                mediaPlayerPlayAll = false;
                if (mediaSession != null) {
                    mediaSession.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
                    mediaSession.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
                }
                break;

            case 5:
                //set the controls repeat one
                mediaPlayerShuffle = false;
                mediaPlayerLoop = true;
                mediaPlayerPlayAll = false;
                if (mediaSession != null) {
                    mediaSession.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
                    mediaSession.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
                }
                break;
        }

        //store settings for next time
        editor.putBoolean("shuffleOn", mediaPlayerShuffle);
        FirebaseCrashlytics.getInstance().setCustomKey("shuffleOn", mediaPlayerShuffle);
        editor.putBoolean("loopOn", mediaPlayerLoop);
        FirebaseCrashlytics.getInstance().setCustomKey("loopOn", mediaPlayerLoop);
        editor.putBoolean("playAllOn", mediaPlayerPlayAll);
        FirebaseCrashlytics.getInstance().setCustomKey("playAllOn", mediaPlayerPlayAll);
        editor.apply();

        //notify the clients of the new play order
        sendMessageToClients(80, msg.arg1, msg.arg2, msg.obj);
    }

    /**
     * Returns the same root for every caller and ignores the root hints.
     */
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return new MediaBrowserServiceCompat.BrowserRoot(MY_MEDIA_ROOT_ID, null);
    }

    /**
     * Sends a null result for any parent id, so browser clients see no children.
     */
    public void onLoadChildren(String parentMediaId, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(null);
    }

    /**
     * playWhenReady(false) stops output but keeps the source loaded, so playing again resumes from
     * the same spot. The segment is then closed: e.g. start 10000 and now 25000 adds 15000 to the
     * total.
     */
    public void pauseMediaPlayer() {
        playOrPause = true;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        currentSessionPlayEnd = getCurrentPosition();
        currentSessionPlayTime = currentSessionPlayTime + getCurrentSessionPlayDuration();
    }

    /**
     * The central transition on the hand-kept state. STATE_PLAY starts from PREPARED, STARTED,
     * PAUSED or COMPLETED, is ignored while PREPARING, and otherwise resets and requests the
     * back-selected song again with code 15. STATE_PAUSE acts only from STARTED. STATE_STOP acts
     * from STARTED, PAUSED, PREPARED or COMPLETED. Any other goal toggles by calling itself, so
     * the notification is updated once by the inner call.
     */
    public boolean playPauseAudio(int goal) {
        boolean recheckAll = false;

        boolean updateNotif = true;
        switch (goal) {
            case STATE_PLAY:
                log.d(TAG, "playPauseAudio: Calling STATE_PLAY");
                switch (getMediaPlayerState()) {
                    case STATE_PREPARING:
                        log.d(TAG, "PlayPause requested while preparing. Ignoring");
                        break;
                    case STATE_PREPARED:
                    case STATE_STARTED:
                    case STATE_PAUSED:
                    case STATE_COMPLETED:
                        try {
                            final String tempSongId = PlaylistManager.getBackSelectedSongObject().getId();
                            final String tempSongName = PlaylistManager.getBackSelectedSongObject().getName();
                            final String tempArtistName = PlaylistManager.getBackSelectedSongObject().getArtistName();
                            final String tempPlaylistId = PlaylistManager.getBackSelectedPlaylistObject().getId();
                            final String tempType = PlaylistManager.getBackSelectedPlaylistObject().getType();
                            final int tempMediaState = goal;
                            // Position and duration are captured before startMediaPlayer, so the
                            // PLAY_SONG event records where playback resumes.
                            final int tempCurrentPosition = getCurrentPosition();
                            final int tempDuration = getDuration();

                            EventLogEntry eventObject = new EventLogEntry(EventLogEntry.EventType.PLAY_SONG, new Object() {
                                public final String songId = tempSongId;
                                public final String songName = tempSongName;
                                public final String artistName = tempArtistName;
                                public final String typeId = tempPlaylistId;
                                public final String type = tempType;
                                public final int state = tempMediaState;
                                public final int currentPosition = tempCurrentPosition;
                                public final int duration = tempDuration;
                                public final String quality = PlaylistManager.getBackSelectedSongObject().getFileQuality();

                            });
                            EventLogManager.log(eventObject);
                        } catch (Exception e) {
                            log.e(TAG, "playPauseAudioExc: " + e.getMessage());
                        } catch (Error ex) {
                            log.e(TAG, "playPauseAudioErr: " + ex.getMessage());
                        }

                        startMediaPlayer();
                        setMediaPlayerState(STATE_STARTED);
                        setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
                        // Posted with no delay so the first progress update reaches clients at
                        // once.
                        mSeekbarUpdateHandler.postDelayed(mUpdateSeekbar, 0);

                        break;
                    default:
                        log.d(TAG, "Player song not loaded. Prepare first " + getMediaPlayerState() + ". resetting");
                        resetMediaPlayer();
                        sendMessageToService(15, PlaylistManager.getBackSelectedPlaylist(), PlaylistManager.getBackSelectedSong(), null);
                }
                break;
            case STATE_PAUSE:
                if (getMediaPlayerState() == STATE_STARTED) {
                    log.d(TAG, "playPauseAudio: Calling STATE_PAUSE");
                    pauseMediaPlayer();
                    setMediaPlayerState(STATE_PAUSED);
                    setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
                    mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar);

                    try {
                        EventLogEntry eventObject = new EventLogEntry(EventLogEntry.EventType.PAUSE_SONG, new Object() {
                            public final String songId = PlaylistManager.getBackSelectedSongObject().getId();
                            public final String typeId = PlaylistManager.getBackSelectedPlaylistObject().getId();
                            public final String type = PlaylistManager.getBackSelectedPlaylistObject().getType();
                            public final String songName = PlaylistManager.getBackSelectedSongObject().getName();
                            public final String artistName = PlaylistManager.getBackSelectedSongObject().getArtistName();

                            public final int state = goal;
                            public final int currentPosition = getCurrentPosition();
                            public final long sessionPlayDuration = getCurrentSessionPlayDuration();
                            public final int duration = getDuration();

                        });
                        EventLogManager.log(eventObject);
                    } catch (Exception e) {
                        log.e(TAG, "eventObjectPauseExc: " + e.getMessage());
                    } catch (Error ex) {
                        log.e(TAG, "eventObjectPauseErr: " + ex.getMessage());
                    }
                } else
                    log.d(TAG, "playPauseAudio: Calling STATE_PAUSE but not started. " + getMediaPlayerState());
                break;
            case STATE_STOP:
                log.d(TAG, "playPauseAudio: Calling STATE_STOP");
                switch (getMediaPlayerState()) {
                    case STATE_STARTED:
                    case STATE_PAUSED:
                    case STATE_PREPARED:
                    case STATE_COMPLETED:
                        try {
                            // stopMediaPlayer returns the session total and resets it to zero, so
                            // the event's playDuration is the only remaining record of that total.
                            final long totalPlayDuration = stopMediaPlayer();
                            setMediaPlayerState(STATE_STOPPED);
                            setMediaPlaybackState(PlaybackStateCompat.STATE_STOPPED);
                            mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar);

                            try {
                                String encodingId = null;
                                try {
                                    // Songs without a file for their quality make the lookup
                                    // throw. The encoding id is then logged as null.
                                    encodingId = PlaylistManager.getBackSelectedSongObject().getFileFromQuality().getId();
                                } catch (Exception ignored) {
                                }
                                final String finalEncodingId = encodingId;
                                final SongObject finalSong = PlaylistManager.getBackSelectedSongObject();
                                EventLogEntry eventLogEntry = new EventLogEntry(EventLogEntry.EventType.STOP_SONG, new Object() {
                                    public final String songId = finalSong.getId();
                                    public final String songName = finalSong.getName();
                                    public final String artistName = finalSong.getArtistName();
                                    public final String typeId = PlaylistManager.getBackSelectedPlaylistObject().getId();
                                    public final String type = PlaylistManager.getBackSelectedPlaylistObject().getType();
                                    public final int state = goal;
                                    public final int currentPosition = getCurrentPosition();
                                    public final long sessionPlayDuration = getCurrentSessionPlayDuration();
                                    public final long playDuration = totalPlayDuration;
                                    public final int duration = getDuration();
                                    public final String encodingQuality = PlaylistManager.getBackSelectedSongObject().fileQuality;
                                    public final String encodingId = finalEncodingId;
                                });
                                EventLogManager.log(eventLogEntry);
                            } catch (Exception e) {
                                log.e(TAG, "stateStopExc " + e.getMessage());
                            } catch (Error er) {
                                log.e(TAG, "stateStopErr " + er.getMessage());
                            }

                        } catch (Exception e) {
                            log.e(TAG, "playPauseAudio: ERROR", e);
                        }
                        break;
                    case STATE_STOPPED:
                        log.d(TAG, "Player already stopped");
                        break;
                    default:
                        log.e(TAG, "Player stop in wrong state: " + getMediaPlayerState());
                }
                break;
            default:
                // Toggle: the choice comes from the cached or live isPlaying(), and the result of
                // the inner call is returned.
                if (isPlaying()) {
                    recheckAll = playPauseAudio(STATE_PAUSE);
                } else recheckAll = playPauseAudio(STATE_PLAY);
                updateNotif = false;
                break;
        }

        if (updateNotif) return AppService.updateNotificationPlayState();
        else return recheckAll;
    }

    /**
     * Closes the current segment at the old position and seeks within the current window. It then
     * starts a new segment at the position the player reports right after the seek call. Returns
     * the length of the closed segment.
     */
    public long playerSeekTo(int moveTo) {

        currentSessionPlayEnd = getCurrentPosition();
        long sessionPlayDuration = getCurrentSessionPlayDuration();
        currentSessionPlayTime = currentSessionPlayTime + sessionPlayDuration;

        if (exoPlayer != null) {
            exoPlayer.seekTo(exoPlayer.getCurrentWindowIndex(), moveTo);
            currentSessionPlayStart = exoPlayer.getCurrentPosition();
        } else
            currentSessionPlayStart = 0;

        return sessionPlayDuration;
    }

    /**
     * Skipped on the main thread, where it only logs, so callers there keep a live player. This
     * method tears the player down piece by piece and never sets the static exoPlayer to null.
     * initMediaPlayer releases the player itself and clears that field.
     */
    public void releaseMediaPlayer() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            log.e(TAG, "Not releasing player on this thread.");
        } else {
            SimpleExoPlayer player = exoPlayer;
            if (player != null) {
                player.release();
            }
        }
    }

    public void releaseMediaSession() {
        if (mediaSession != null) {
            mediaSession.release();
        }
    }

    /**
     * stop(true) also clears the media items and resets the position, so a new source must be set
     * before playing again. It is skipped on the main thread.
     */
    public void resetMediaPlayer() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            log.e(TAG, "Not resetting player on this thread");
        } else {
            if (exoPlayer != null) {
                exoPlayer.stop(true);
            }
        }
    }

    /**
     * Seeks only from a loaded state. If getDuration gives -1 (no player), clients are asked to
     * resync their timers with code 84 and false is returned. Otherwise it seeks, logs a SEEK_SONG
     * event, and returns true.
     */
    public boolean seekTo(int moveTo) {
        log.d(TAG, "seekTo " + moveTo);
        boolean seekSuccess = false;
        int duration = -1;
        switch (getMediaPlayerState()) {
            case STATE_STARTED:
            case STATE_PAUSED:
            case STATE_PREPARED:
            case STATE_COMPLETED:
                try {
                    duration = getDuration();
                } catch (Exception ignored) {
                    //player state not allowing duration call
                }

                if (duration == -1) {
                    //resync timers
                    sendMessageToClients(84, moveTo, 0, null);
                } else {
                    playerSeekTo(moveTo);

                    try {
                        EventLogEntry eventObject = new EventLogEntry(EventLogEntry.EventType.SEEK_SONG, new Object() {
                            public final String songId = PlaylistManager.getBackSelectedSongObject().getId();
                            public final String songName = PlaylistManager.getBackSelectedSongObject().getName();
                            public final String artistName = PlaylistManager.getBackSelectedSongObject().getArtistName();
                            public final String typeId = PlaylistManager.getBackSelectedPlaylistObject().getId();
                            public final String type = PlaylistManager.getBackSelectedPlaylistObject().getType();
                            public final int from = getCurrentPosition();
                            public final int to = moveTo;
                        });
                        EventLogManager.log(eventObject);
                    } catch (Exception e) {
                        log.e(TAG, "seekToExc " + e.getMessage());
                    } catch (Error ex) {
                        log.e(TAG, "seekToErr " + ex.getMessage());
                    }

                    seekSuccess = true;
                }
                break;
            default:
                log.e(TAG, "seekTo invalid state");
        }

        return seekSuccess;
    }

    /**
     * Same delivery rules as sendMessageToService, but to the client messenger.
     */
    public void sendMessageToClients(int what, int arg1, int arg2, Object obj) {
        if (mServiceClientMessenger != null) {
            Message msg = Message.obtain(null, what, arg1, arg2, obj);
            try {
                mServiceClientMessenger.send(msg);
            } catch (RemoteException e) {
                log.e(TAG, "Error sending service message: " + e.getMessage());
            }
        }
    }

    /**
     * Publishes the back-selected song to the media session: metadata, or placeholders when
     * AppService.notificationHideSong is set, then the active flag, repeat and shuffle modes, a
     * metachanged broadcast, and the playback state. The track number is the 1-based index, e.g.
     * index 4 gives 5. With no selection it is 0 and the strings stay empty.
     */
    public void sendMetaToRemote() {

        String title = "";
        String id = "";
        String album = "";
        String artist = "";
        String picUrl = "";
        String album_picUrl = "";
        int duration = -1;
        int track = 0;

        int playedSong = PlaylistManager.getBackSelectedSong();
        int playedPlaylist = PlaylistManager.getBackSelectedPlaylist();
        if (playedPlaylist != Integer.MAX_VALUE && playedSong != Integer.MAX_VALUE) {
            track = playedSong + 1;
            List<PlaylistObject> playlists = PlaylistManager.playlists;
            if (playlists.size() > PlaylistManager.getBackSelectedPlaylist()) {
                PlaylistObject playlistObject = playlists.get(PlaylistManager.getBackSelectedPlaylist());
                if (playlistObject.getSongs().size() > PlaylistManager.getBackSelectedSong()) {
                    SongObject songObject = playlistObject.getSongs().get(PlaylistManager.getBackSelectedSong());
                    title = songObject.getTitle();
                    album = songObject.getAlbumTitle();
                    artist = songObject.getArtist();
                    id = songObject.getId();

                    // The player's duration is preferred. The catalogue value replaces it when the
                    // player reports 0 or less, e.g. -1 when there is no player.
                    duration = getDuration();
                    if (duration <= 0 && songObject.getDurationMs() > 0) {
                        duration = songObject.getDurationMs();
                    }
                    album_picUrl = songObject.getPicUrl();
                    picUrl = playlistObject.getPicUrl();

                }
            }
        }

        // Update the remote controls
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();

        //Set track count parameters
        builder
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, track);

        // Hidden mode replaces the text with placeholders and the duration with -1, and puts no
        // art URIs at all.
        if (AppService.notificationHideSong) {
            builder
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "redacted")
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Redacted")
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "Redacted")
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Redacted")
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, "Redacted")
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1);
        } else {
            builder
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, artist)
                    .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, album_picUrl)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, picUrl)
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, album_picUrl)
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
        }

        mediaSession.setMetadata(builder.build());

        mediaSession.setActive(true);
        if (mediaPlayerLoop) {
            mediaSession.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL);
        } else {
            mediaSession.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
        }

        if (mediaPlayerShuffle) {
            mediaSession.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL);
        } else {
            mediaSession.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
        }

        //send broadcast signal that meta has changed
        Intent androidIntent = new Intent("com.android.music.metachanged");
        // Every extra is a string, including playing as "true" or "false".
        androidIntent.putExtra("id", id);
        androidIntent.putExtra("track", title);
        androidIntent.putExtra("artist", artist);
        androidIntent.putExtra("album", album);
        androidIntent.putExtra("playing", "" + isPlaying());
        JooxLiteApplication.getAppContext().sendBroadcast(androidIntent);

        if (isPlaying()) {
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        } else {
            setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
        }

    }

    public void setClientMessenger(Messenger mServiceClientMessenger) {
        this.mServiceClientMessenger = mServiceClientMessenger;
    }

    /**
     * Any song id leads to prepareExoPlayerFromCipher, where encryptedFile decides whether a local
     * file is decrypted. Without a song id, a plain progressive source over ExoPlayer's default
     * data source is built here. A null urlPath makes requireNonNull throw NullPointerException.
     * Both paths set the source and start preparing only when a player exists.
     */
    public void setDataSource(String urlPath, String songId, boolean encryptedFile, String tempFile, int tempFileSize) throws IOException {
        if (songId != null) {
            log.d(TAG, "exoWithCipher");
            prepareExoPlayerFromCipher(urlPath, songId, encryptedFile, tempFile, tempFileSize);
        } else {
            log.d(TAG, "exoNoCipher");
            Context ctx = JooxLiteApplication.getAppContext();
            String agent = Util.getUserAgent(JooxLiteApplication.getAppContext(), "com.example.music");
            DefaultDataSourceFactory httpFactory = new DefaultDataSourceFactory(ctx, agent);

            DefaultExtractorsFactory trackSelectorFactory = new DefaultExtractorsFactory();
            DefaultDrmSessionManagerProvider cseManager = new DefaultDrmSessionManagerProvider();
            DefaultLoadErrorHandlingPolicy alloc = new DefaultLoadErrorHandlingPolicy();

            MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
            mediaItemBuilder.setUri(urlPath == null ? null : Uri.parse(urlPath));
            MediaItem mediaItem = mediaItemBuilder.build();

            Objects.requireNonNull(mediaItem.playbackProperties);

            ProgressiveMediaSource progressive = new ProgressiveMediaSource.Factory(httpFactory, trackSelectorFactory)
                    .setDrmSessionManagerProvider(cseManager)
                    .setLoadErrorHandlingPolicy(alloc)
                    .setContinueLoadingCheckIntervalBytes(1048576)
                    .createMediaSource(mediaItem);

            if (exoPlayer != null) {
                List<MediaSource> mediaSources = Collections.singletonList(progressive);
                exoPlayer.setMediaSources(mediaSources, true);
                exoPlayer.prepare();
            }

        }
    }

    /**
     * Passes no song id, so the file is read through the default data source, not through the
     * decrypting path.
     */
    public void setFileDataSource(String filePath, String tempFile, int fileSize) throws IOException {
        setDataSource(filePath, null, true, tempFile, fileSize);
    }

    /**
     * The position comes from getCurrentPosition, so on the main thread it is published as 0. The
     * speed is 1. The active queue item is the back-selected song index, which onSkipToQueueItem
     * reads back as an id. mediaSession must be non-null; only setPlaybackState's
     * IllegalStateException is caught.
     */
    public void setMediaPlaybackState(int state) {
        PlaybackStateCompat.Builder b = new PlaybackStateCompat.Builder();
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            //pause, play/pause, skip, seek, repeat and shuffle
            b.setActions(2360114L);
        } else
            //play, play/pause, skip, repeat and shuffle
            b.setActions(2359860L);
        b.setState(state, getCurrentPosition(), 1);
        b.setBufferedPosition(buffered);
        b.setActiveQueueItemId(PlaylistManager.getBackSelectedSong());
        try {
            mediaSession.setPlaybackState(b.build());
        } catch (IllegalStateException e) {
            log.e(TAG, "Exception setting playback state. " + e.getMessage());
        }

        if (mediaPlayerLoop) {
            mediaSession.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL);
        } else {
            mediaSession.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
        }

        if (mediaPlayerShuffle) {
            mediaSession.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL);
        } else {
            mediaSession.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
        }
    }

    public void setMediaPlayerState(int state) {
        mediaPlayerState = state;
    }

    /**
     * Each setter writes into the current listener. It affects only the current player, and
     * initMediaPlayer installs the normal set again for every new player.
     */
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener) {
        listener.bufferListener = bufferingUpdateListener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        listener.completedListener = onCompletionListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        listener.errorListener = onErrorListener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener onInfoListener) {
        listener.infoListener = onInfoListener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        listener.preparedListener = onPreparedListener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        listener.seekListener = onSeekCompleteListener;
    }

    /**
     * No song id, so the URL streams through the default data source.
     */
    public void setRemoteDataSource(String urlPath, String tempFile, int fileSize) throws IOException {
        setDataSource(urlPath, null, false, tempFile, fileSize);
    }

    public void setServiceMessenger(Messenger mServiceMessenger) {
        this.mServiceMessenger = mServiceMessenger;
    }

    /**
     * ExoPlayer has a single volume, so only the left value is applied.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        if (exoPlayer != null) {
            exoPlayer.setVolume(leftVolume);
        }
    }

    /**
     * ExoPlayer's setWakeMode takes no context, so the context argument is not used.
     */
    public void setWakeMode(Context context, int wakeLockPowerSaveMode) {
        if (exoPlayer != null) {
            exoPlayer.setWakeMode(wakeLockPowerSaveMode);
        }
    }

    /**
     * Opens a new segment at the current position. Pause, seek or stop closes it.
     */
    public void startMediaPlayer() {
        playOrPause = true;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
        currentSessionPlayStart = getCurrentPosition();
    }

    /**
     * Closes the segment, stops the player with stop(false) so the source is kept, then returns
     * the session total and resets it. Example: segments of 15000 and 20000 ms return 35000. On
     * the main thread the player is not stopped, but the totals are still closed and reset.
     */
    public long stopMediaPlayer() {

        currentSessionPlayEnd = getCurrentPosition();
        long sessionPlayDuration = getCurrentSessionPlayDuration();
        currentSessionPlayTime = currentSessionPlayTime + sessionPlayDuration;
        if (Looper.myLooper() == Looper.getMainLooper()) { //UI thread
            log.e(TAG, "Not stopping player on this thread");
        } else if (exoPlayer != null) {
            exoPlayer.stop(false);
            log.d(TAG, "stopMediaPlayer: Stopping Exo Player");
        }

        sessionPlayDuration = currentSessionPlayTime;
        currentSessionPlayTime = 0;
        return sessionPlayDuration;
    }

    /**
     * Requests long-term focus on the music stream with the shared focus listener. Returns whether
     * it was granted, though the callers here ignore the result.
     */
    public boolean successfullyRetrievedAudioFocus() {
        int result = mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                streamType, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * With a song id, the file goes through prepareExoPlayerFromCipher's decrypting
     * EncryptedDataSource.
     */
    public void setFileDataSource(String filePath, String songId, String tempFile, int fileSize) throws IOException {
        setDataSource(filePath, songId, true, tempFile, fileSize);
    }

    /**
     * With a song id, this takes the proxy or LameHttpDataSource branch in
     * prepareExoPlayerFromCipher, depending on usingStreamProxy.
     */
    public void setRemoteDataSource(String urlPath, String songId, String tempFile, int fileSize) throws IOException {
        setDataSource(urlPath, songId, false, tempFile, fileSize);
    }

    public void prepare() throws IOException, IllegalStateException {

    }

    public void prepareAsync() {

    }

    /**
     * Switches all three event listeners to the advert set and points the back-selected indexes at
     * PlaylistManager.advertPlaylist, song 0, so progress and metadata refer to the advert. The
     * advert URL is streamed without a song id. onAdvertCompletionListener later reloads from the
     * lastSelected indexes. Always returns true, and preparation failures are only logged.
     */
    public boolean loadAdvertUrl(String songUrl) {
        if (getMediaPlayerState() != STATE_END) {
            //player in use. reset for new file
            log.d(TAG, "Resetting mediaplayer (" + PlaylistManager.preparingPlaylist + " " + + PlaylistManager.preparingSong + ")_");
            if (getMediaPlayerState() > STATE_PREPARED) {
                playPauseAudio(STATE_STOP);
            }
            resetMediaPlayer();
            setMediaPlayerState(STATE_IDLE);
        } else {
            //first play
            log.d(TAG, "Releasing mediaplayer (" + PlaylistManager.preparingPlaylist + " " + + PlaylistManager.preparingSong + ")_");
            initMediaPlayer();
        }

        //switch to the advert listeners
        setOnPreparedListener(onAdvertPreparedListener);
        setOnCompletionListener(onAdvertCompletionListener);
        setOnErrorListener(onAdvertErrorListener);

        successfullyRetrievedAudioFocus();
        PlaylistManager.backSelectedPlaylist = PlaylistManager.advertPlaylist;
        PlaylistManager.backSelectedSong = 0;

        try {
            setRemoteDataSource(songUrl, null, null, -1);
            setMediaPlayerState(MediaPlayerManager.STATE_INITIALIZED);
            prepareAsync();
        } catch (Exception e) {
            log.e(TAG, "Exception preparing advert: " + e.getMessage());
        }
        setMediaPlayerState(STATE_PREPARING);

        return true;
    }

    /**
     * Loads a playlist position. It stamps the song, may switch to a start advert, checks play
     * permission, and starts background caching and a SongLoadTask. It then loads the best cached
     * quality, or fetches file details and streams through StreamProxy, or without the proxy
     * queues a priority download or streams the URL. allowAdvert false skips both the advert and
     * the permission check. Returns whether a load was started.
     */
    public boolean loadSong(int playlistPosition, int songPosition, boolean allowAdvert) {
        try {
            Log.d(TAG, "loading playlist position " + playlistPosition + " song position " + songPosition);

            // Selecting a different playlist clears both history lists, so shuffle history and the
            // playlist-consecutive check start over.
            if (PlaylistManager.playedSongs != null && PlaylistManager.getBackSelectedPlaylist() != playlistPosition) {
                //reset when selecting a new playlist
                PlaylistManager.playedSongs.clear();
                PlaylistManager.skippedSongs.clear();
            }

            boolean doloaded = false;
            List<PlaylistObject> playlists = PlaylistManager.playlists;
            SongObject maTrack = null;
            if (playlists.size() > playlistPosition) {
                // Integer.MAX_VALUE as the song position means the first song.
                if (songPosition == Integer.MAX_VALUE)
                    songPosition = 0;
                if (playlists.get(playlistPosition).getSongs() != null && playlists.get(playlistPosition).getSongs().size() > songPosition) {
                    //grab the song object
                    maTrack = playlists.get(playlistPosition).getSongs().get(songPosition);
                    maTrack.setPlaylistPosition(playlistPosition);
                    maTrack.setLastPosition(songPosition);
                    maTrack.setUpdated_at(String.valueOf(Math.floor(System.currentTimeMillis() / 1000)));
                }
            }
            if (null != maTrack) {
                // Show an advert at the start of a song
                if (!AuthManager.getInstance().isUserVip() && allowAdvert) {
                    // Start adverts use shouldShowAtSongStart with the same per-user counters and
                    // mobile-data rule as end adverts. When one is shown, continue is cleared and
                    // the target stored in the preparing indexes before loadAdvertUrl. True is
                    // returned even though the song itself is not loaded yet.
                    try {
                        if (advertFactory == null) advertFactory = new AdFactory();

                        User user = AuthManager.getInstance().getUserDetails();
                        advertFactory.advertListenedMilliseconds = JooxLiteApplication.getSharedPreferences().getInt("advertListenedMilliseconds" + user.getId(), 0);
                        advertFactory.advertLastDate = JooxLiteApplication.getSharedPreferences().getString("advertLastDate" + user.getId(), null);
                        boolean downloadViaMobileData = JooxLiteApplication.getSharedPreferences().getBoolean("SETTINGS_DOWNLOAD_VIA_MOBILE_DATA", false);
                        boolean downloadViaMobileDataAllowed = false;
                        if (NetworkUtils.isOnMobileData()) {
                            //check if downloads via mobile data are allowed.
                            if (downloadViaMobileData) {
                                downloadViaMobileDataAllowed = true;
                            }
                        } else {
                            //not on mobile data
                            downloadViaMobileDataAllowed = true;
                        }

                        if (advertFactory.shouldShowAtSongStart() && downloadViaMobileDataAllowed) {

                            String songUrl = advertFactory.create().getAdUrl();

                            log.d(TAG, "Showing advert " + songUrl + " then " + playlistPosition + " " + songPosition);
                            mediaPlayerContinue = false;
                            PlaylistManager.preparingPlaylist = playlistPosition;
                            PlaylistManager.preparingSong = songPosition;
                            loadAdvertUrl(songUrl);
                            return true;
                        } else {
                            log.d(TAG, "Not showing advert at song start");
                            //continue like normal
                        }
                    } catch (Exception e) {
                        log.e(TAG, "Exception creating start advert: " + e.getMessage());
                    }
                }

                if (cachedTrackFactory == null) cachedTrackFactory = new CachedTrackFactory();
                if (qualitySelector == null) qualitySelector = new QualitySelector();

                String songId = maTrack.getId();
                String url = maTrack.getUrl();
                String fileSizes = maTrack.getFileSize();
                String currentSongQuality = maTrack.getFileQuality();

                // An empty stored quality falls back to the play quality chosen from preferences.
                if (TextUtils.isEmpty(currentSongQuality)) {
                    currentSongQuality = qualitySelector.getQualityPlay(JooxLiteApplication.getSharedPreferences());
                }

                if (songId == null) {
                    log.e(TAG, "loadSong: No track id");
                    return false;
                }

                // Internal reloads that pass allowAdvert false skip this check.
                if (allowAdvert && !hasPermissionsToPlay(maTrack)) {
                    log.d(TAG, "loadSong: No permission to play");
                    return false;
                }
                final SongObject trackToCache = maTrack;
                // Both threads start before the actual load and are never awaited. SongLoadTask
                // receives this manager and the two positions.
                new Thread(() -> PlaylistManager.cacheTrackData(trackToCache.getId(), trackToCache)).start();
                new Thread(new SongLoadTask(this, maTrack, playlistPosition, songPosition)).start();

                boolean foundInCache = false;
                // Among completed cached copies, QualitySelector.indexOfBestQuality picks one. A
                // negative index means none is acceptable, and the server path runs instead. The
                // cached quality and size overwrite the song's own values.
                if (useLocalCacheInstead) {
                    //check whether song is saved locally
                    List<CachedTrack> localTracks = cachedTrackFactory.getCompletedTracksById(songId);

                    if (localTracks != null && !localTracks.isEmpty()) {
                        ArrayList<String> availableQualities = new ArrayList<>(0);
                        for (int i = 0; i < localTracks.size(); i++) {
                            availableQualities.add(localTracks.get(i).getQuality());
                        }
                        int bestQualityPosition = qualitySelector.indexOfBestQuality(availableQualities);
                        if (bestQualityPosition >= 0) {
                            foundInCache = true;

                            currentSongQuality = localTracks.get(bestQualityPosition).getQuality();
                            maTrack.setFileQuality(currentSongQuality);
                            fileSizes = String.valueOf(localTracks.get(bestQualityPosition).getFileSize());
                            maTrack.setFileSize(fileSizes);
                            PlaylistManager.preparingPlaylist = playlistPosition;
                            PlaylistManager.preparingSong = songPosition;
                            doloaded = loadUrl(null, maTrack.getName(), maTrack.getArtistName(), localTracks.get(bestQualityPosition).getCachedFilename(), songId, currentSongQuality, fileSizes);
                        }
                    }
                }

                if (!foundInCache) {
                    //load from server

                    try {
                        // get() blocks until the file list arrives. On OfflineModeException or any
                        // other failure, url, size and quality keep the song's own values, and
                        // loadUrl then handles a missing URL as offline or as an error.
                        ArrayList<File> files = new FileFactory().getByTrackId(songId).get();
                        maTrack.setFiles(files);
                        File currentFile = QualitySelector.getFile(files, JooxLiteApplication.getSharedPreferences(), maTrack.getFileQuality());
                        currentSongQuality = currentFile.getQuality();
                        maTrack.setFileQuality(currentSongQuality);
                        url = currentFile.getUrl().toString();
                        fileSizes = currentFile.getFileSize().toString();
                    } catch (OfflineModeException oome) {
                        log.d(TAG, "loadSong Offline and not cached");
                    } catch (Exception e) {
                        log.e(TAG, "loadSong File/Quality exception. " + e.getMessage());
                    }

                    //stream from server with streamproxy
                    if (usingStreamProxy) {
                        // With the proxy on, the remote URL is always tried, even when the file
                        // lookup above failed.
                        PlaylistManager.preparingPlaylist = playlistPosition;
                        PlaylistManager.preparingSong = songPosition;
                        maTrack.setFileQuality(currentSongQuality);
                        doloaded = loadUrl(url, maTrack.getName(), maTrack.getArtistName(), null, songId, currentSongQuality, fileSizes);
                    }

                    // Without the proxy, the song is either queued as a priority download, which
                    // counts as loaded, or streamed from its URL when local caching is off.
                    if (!usingStreamProxy) {
                        if (useLocalCacheInstead) {
                            //prioritise this song for download
                            if (downloadSongsManager != null) {
                                PlaylistManager.preparingPlaylist = playlistPosition;
                                PlaylistManager.preparingSong = songPosition;
                                downloadSongsManager.downloadSong(playlistPosition, songPosition, 1);
                                doloaded = true;
                            }
                        } else {
                            //use the url
                            PlaylistManager.preparingPlaylist = playlistPosition;
                            PlaylistManager.preparingSong = songPosition;
                            doloaded = loadUrl(url, maTrack.getName(), maTrack.getArtistName(), null, songId, currentSongQuality, fileSizes);
                        }
                    }
                }

            } else {
                log.e(TAG, "loadSong: Song is null");
                return doloaded;
            }

            return doloaded;
        } catch (Exception e) {
            log.e(TAG, "failed to load song", e);
        }
        return false;
    }

    /**
     * Adapts ExoPlayer events to MediaPlayer-style listener fields so the MediaPlayer listener
     * objects above can run on ExoPlayer. Only onPlayerError and onPlayerStateChanged act; the
     * other overrides are empty. Each field is called without a null check, so it must be set
     * before the matching event arrives.
     */
    public static class ExoPlaybackStateListener implements Player.EventListener {
        public MediaPlayer.OnBufferingUpdateListener bufferListener;
        public MediaPlayer.OnCompletionListener completedListener;
        public MediaPlayer.OnErrorListener errorListener;
        public MediaPlayer.OnInfoListener infoListener;
        public MediaPlayer.OnPreparedListener preparedListener;
        public MediaPlayer.OnSeekCompleteListener seekListener;
        public int lastPlaybackState = 0;

        /**
         * Private, but the outer class can still construct it because the class is nested.
         */
        private ExoPlaybackStateListener() {
        }

        /**
         * An EOF cause is treated as normal completion. A socket timeout is still an error, only
         * not logged. getSourceException throws for non-source errors and the cast fails for
         * non-IOException sources; both land in the catch, which reports a generic error.
         */
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            try {
                //only source errors are expected here
                Throwable sourceException = error.getSourceException();
                if (!(((IOException) sourceException).getCause() instanceof SocketTimeoutException)) {
                    log.e(TAG, "onPlayerError: " + error.getMessage(), error);
                }
                if (((IOException) sourceException).getCause() instanceof EOFException) {
                    MediaPlayerManager.isPlaying = false;
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                    completedListener.onCompletion(null);
                } else {
                    errorListener.onError(null, -1, -1);
                }
            } catch (Exception e) {
                errorListener.onError(null, -1, -1);
            }
        }

        /**
         * Skips repeated states, then maps ExoPlayer state 1 to onInfo, 2 to a buffering update of
         * -1, 3 to onPrepared and 4 to completion, and reports any other value as an error.
         * Changes of playWhenReady alone, such as pause and resume while ready, do not trigger
         * anything. lastPlaybackState starts at 0 for each player because createMediaPlayer builds
         * a fresh listener.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (lastPlaybackState == playbackState) {
                log.d(TAG, "already saw playback state " + playbackState + ". playWhenReady: " + playWhenReady);
            } else {
                log.d(TAG, "changed state to " + playbackState + ". playWhenReady: " + playWhenReady);
                switch (playbackState) {
                    case 1:
                        infoListener.onInfo(null, -1, -1);
                        break;
                    case 2:
                        bufferListener.onBufferingUpdate(null, -1);
                        break;
                    case 3:
                        preparedListener.onPrepared(null);
                        break;
                    case 4:
                        // The static flag is cleared before completion runs because the main
                        // thread reads only that cached value.
                        MediaPlayerManager.isPlaying = false;
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                        completedListener.onCompletion(null);
                        break;
                    default:
                        errorListener.onError(null, -1, -1);
                }
                lastPlaybackState = playbackState;
            }
        }

        @Override
        public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        }

        @Override
        public void onEvents(Player player, Player.Events events) {
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
        }

        @Override
        @Deprecated
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        }

        @Override
        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onPlaybackStateChanged(int state) {
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int reason) {
        }

        @Override
        @Deprecated
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        }

        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        @Deprecated
        public void onSeekProcessed() {
        }

        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onStaticMetadataChanged(List<Metadata> metadataList) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
        }

        @Override
        @Deprecated
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }
    }

    /**
     * Handles codes 11, 12, 15, 19, 54, 59, 72, 80 and 83 and ignores all others. The no-argument
     * Handler constructor runs when the field is initialized, so it binds to the looper of the
     * thread that created the manager.
     */
    public class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 83:
                    msgMediaSession(msg);
                    break;

                case 11:
                    log.d(TAG, "Message received to play previous");
                    //skip to previous audio item
                    playPrevAudio();
                    // The play state and move notices go to clients even if playPrevAudio failed.
                    sendMessageToClients(4, 1, 0, "next");
                    sendMessageToClients(11, Integer.MAX_VALUE, Integer.MAX_VALUE, null);
                    break;

                case 12:
                    log.d(TAG, "Message received to play next");
                    //skip to next audio item
                    playNextAudio();
                    sendMessageToClients(4, 1, 0, "next");
                    sendMessageToClients(43, Integer.MAX_VALUE, Integer.MAX_VALUE, null);
                    break;

                case 19:
                    log.d(TAG, "Message received to play or pause");
                    //pause or resume current audio
                    String regMessage;
                    // arg1 is the goal. Any value other than STATE_PLAY or STATE_PAUSE toggles,
                    // and the toggle's return value picks the word sent to clients.
                    switch (msg.arg1) {
                        case STATE_PLAY:
                            playPauseAudio(STATE_PLAY);
                            regMessage = "play";
                            break;
                        case STATE_PAUSE:
                            playPauseAudio(STATE_PAUSE);
                            regMessage = "pause";
                            break;
                        default:
                            if (playPauseAudio(STATE_AUTO)) {
                                regMessage = "play";
                            } else regMessage = "pause";
                    }
                    sendMessageToClients(4, 1, 0, regMessage);

                    break;

                case 80:
                    msgSetPlayorder(msg);
                    break;

                // Stop path: clients get a pause, the stop notice and a zero progress reset.
                // Offline, the preparing song becomes back-selected, loop is turned off and the
                // next song requested, so playNextAudio stops at the end of the list. Online, the
                // selection is cleared to Integer.MAX_VALUE.
                case 59:
                    log.d(TAG, "Message received to stop media player (state " + getMediaPlayerState() + ")");
                    sendMessageToClients(4, 1, 0, "pause");
                    sendMessageToClients(59, msg.arg1, msg.arg2, msg.obj);
                    if (msg.arg2 > 0)
                        sendMessageToClients(16, 0, 0, "MSG_PLAY_STOP");
                    sendMessageToClients(35, 0, 1, null);

                    if (NetworkUtils.isOffline(JooxLiteApplication.getAppContext())) {
                        //keep the playlist index when offline and move on to the next song
                        PlaylistManager.setBackSelectedPlaylist(PlaylistManager.preparingPlaylist);
                        PlaylistManager.setBackSelectedSong(PlaylistManager.preparingSong);
                        mediaPlayerLoop = false;
                        sendMessageToService(12, 0, 0, null);
                    } else {
                        PlaylistManager.setBackSelectedPlaylist(Integer.MAX_VALUE);
                        PlaylistManager.setBackSelectedSong(Integer.MAX_VALUE);
                    }

                    break;

                // arg1 and arg2 are the positions, and obj is an optional Boolean allowAdvert
                // where null means true.
                case 15:
                    int playlistPosition = msg.arg1;
                    int songPosition = msg.arg2;
                    boolean allowAdvert = msg.obj == null || (boolean) msg.obj;

                    // A non-VIP load with adverts allowed ignores the requested song and picks a
                    // random one in that playlist. It is also stored as lastSelectedSongPosition
                    // so the stale-request check below passes. Example: a tap on song 3 of a
                    // 10-song list may load song 7.
                    if (allowAdvert && !AuthManager.getInstance().isUserVip()) {
                        //choose a random track
                        List<PlaylistObject> playlists = PlaylistManager.playlists;
                        if (playlists.size() > playlistPosition) {
                            int songsLength = playlists.get(playlistPosition).getSongs().size();
                            if (songsLength > 1) {
                                Random randomNext = new Random();
                                songPosition = randomNext.nextInt(songsLength);
                                PlaylistManager.lastSelectedSongPosition = songPosition;
                                log.d(TAG, "randomize position " + songPosition);
                            }
                        }
                    }

                    //retry the last selected track when no position is given
                    if (playlistPosition == Integer.MAX_VALUE && songPosition == Integer.MAX_VALUE &&
                            PlaylistManager.lastSelectedPlaylistPosition != Integer.MAX_VALUE &&
                            PlaylistManager.lastSelectedSongPosition != Integer.MAX_VALUE) {
                        // Both positions set to Integer.MAX_VALUE means a retry. The last
                        // selection is reused, and its URL is refreshed from the server before
                        // loading. If the lookup fails, the old URL is kept.
                        playlistPosition = PlaylistManager.lastSelectedPlaylistPosition;
                        songPosition = PlaylistManager.lastSelectedSongPosition;
                        List<PlaylistObject> playlists = PlaylistManager.playlists;
                        if (playlists.size() > playlistPosition) {
                            PlaylistObject plo = playlists.get(playlistPosition);
                            ArrayList<SongObject> songs = plo.getSongs();
                            if (songs != null && songs.size() > songPosition) {
                                log.d(TAG, "Retrying track " + playlistPosition + " " + songPosition);
                                //update the url
                                SongObject songObject = songs.get(songPosition);
                                try {
                                    File currentFile = QualitySelector.getFile(new FileFactory().getByTrackId(songObject.getId()).get(), JooxLiteApplication.getSharedPreferences(), songObject.getFileQuality());
                                    songObject.setUrl(currentFile.getUrl().toString());
                                } catch (Exception e) {
                                    log.e(TAG, "Error retrying track: " + e.getMessage());
                                }
                            }
                        }
                    }

                    //ignore requests for a song other than the last selected one
                    if (PlaylistManager.lastSelectedPlaylistPosition == playlistPosition && PlaylistManager.lastSelectedSongPosition != songPosition) {
                        // Only a different song in the same playlist is cancelled. A request for
                        // another playlist always goes ahead.
                        log.e(TAG, "Message cancelled to load " + playlistPosition + " " + songPosition);
                        break;
                    }

                    try {
                        log.d(TAG, "Message received to load " + playlistPosition + " " + songPosition + " " + PlaylistManager.getPlaylists().get(playlistPosition).getSongs().get(songPosition).getId());
                    } catch (Exception e) {
                        log.d(TAG, "Message received to load " + playlistPosition + " " + songPosition);
                    }

                    //set a random song if none specified
                    if (playlistPosition == Integer.MAX_VALUE && songPosition == Integer.MAX_VALUE) {
                        for (int i = 0; i < PlaylistManager.playlists.size(); i++) {
                            PlaylistObject plObject = PlaylistManager.playlists.get(i);
                            if (plObject.getSongs() != null && plObject.getSongs().size() > 0) {
                                Random randomNext = new Random();
                                try {
                                    // A one-song playlist gives nextInt(0), which throws
                                    // IllegalArgumentException, so index 0 is used.
                                    songPosition = randomNext.nextInt(Math.max(plObject.getSongs().size() - 1, 0));
                                } catch (IllegalArgumentException e) {
                                    songPosition = 0;
                                }
                                playlistPosition = i;
                                PlaylistManager.lastSelectedPlaylistPosition = playlistPosition;
                                PlaylistManager.lastSelectedSongPosition = songPosition;
                                log.d(TAG, "No playlist or song specified. Auto-selecting " + playlistPosition + " " + songPosition);
                                break;
                            }
                        }
                    }
                    boolean loaded = loadSong(playlistPosition, songPosition, allowAdvert);
                    // A failed load is added to skippedSongs so shuffle avoids it, then playback
                    // is paused and clients are told. A success records the front-selected
                    // positions that playNextAudio falls back to.
                    if (!loaded) {
                        log.d(TAG, "Song was not loaded " + playlistPosition + " " + songPosition);
                        PlaylistManager.skippedSongs.add(songPosition);
                        sendMessageToService(19, STATE_PAUSE, 0, null);
                        sendMessageToClients(74, playlistPosition, songPosition, false);
                    } else {
                        //turn off download screen
                        sendMessageToClients(35, 0, 1, null);
                        PlaylistManager.setFrontSelectedPlaylist(playlistPosition);
                        PlaylistManager.setFrontSelectedSong(songPosition);

                        sendMessageToClients(4, STATE_AUTO, STATE_AUTO, "wait");
                        sendMessageToClients(23, 1, 0, null);

                        FacebookLogManager.logPlay(JooxLiteApplication.getAppContext());
                    }
                    break;

                case 54:
                    // The reply to clients carries the boolean seek result as obj.
                    boolean seeked = seekTo(msg.arg1);
                    sendMessageToClients(54, 0, 0, seeked);
                    break;

                case 72:
                    msgAudioQualityChange(msg);
                    break;

            }
        }
    }


}
