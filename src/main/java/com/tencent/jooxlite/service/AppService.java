/*
 * Runs the app's background media service. A single background handler thread carries an incoming
 * messenger, which dispatches numbered messages from bound UI clients, from the service itself and
 * from its managers, and an outgoing messenger, which relays manager messages to every registered
 * client. An intent with the start action queues MSG_START_ENGINE, which builds the download,
 * media player and playlist managers, registers their handlers as listeners, and starts the audio
 * engine, media session and broadcast receivers. After IncomingHandler's own switch, every message
 * it receives is passed to each registered listener, so the managers see the same traffic. A
 * foreground media notification mirrors the back-selected playlist and song in PlaylistManager,
 * and a check repeated every five seconds exits once no client is bound and nothing downloads or
 * plays.
 */
package com.tencent.jooxlite.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.app.NotificationCompat.MediaStyle;
import androidx.media.session.MediaButtonReceiver;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.database.AppDatabase;
import com.tencent.jooxlite.database.SearchQueryDao;
import com.tencent.jooxlite.database.tables.DbSearchQuery;
import com.tencent.jooxlite.jooxnetwork.api.factory.ArtistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.BaseFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.NetworkStatsFactory;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.manager.DownloadSongsManager;
import com.tencent.jooxlite.manager.MediaPlayerManager;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.stats.NetworkStatsHelper;
import com.tencent.jooxlite.stats.NetworkStatsHistoryService;
import com.tencent.jooxlite.util.FileUtils;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Extending MediaBrowserServiceCompat lets media browsers connect. Both browser callbacks below
 * delegate to MediaPlayerManager, so they depend on MSG_START_ENGINE having run first.
 */
public class AppService extends MediaBrowserServiceCompat {

    private static final String TAG = "AppService";

    /**
     * Post-incremented for every PendingIntent built in this class, so each one gets a distinct
     * request code and the system does not match it to an earlier PendingIntent that wraps an
     * equal intent.
     */
    public static int lastPendingIntentCode = 0;
    /**
     * Data usage channel, created with high importance next to the audio channel in
     * createNotificationChannel.
     */
    public static final String CHANNEL_ID_NETWORK = "NetworkServiceChannel";
    private static final String CHANNEL_ID_AUDIO = "AudioServiceChannel";
    /**
     * The same id is passed to startForeground and to both notify calls, so play-state updates
     * replace the foreground notification instead of posting a second one.
     */
    private static final int notificationId = 2;
    /**
     * Assigned only on API 26 and above, in createNotificationChannel or when MSG_START_ENGINE is
     * handled; older versions post through NotificationManagerCompat instead.
     */
    private static NotificationManager notificationManager;
    /**
     * When true, createNotification shows the default title, text and icon instead of song
     * details. MSG_PLAYER_TOGGLE_VISIBLE flips it.
     */
    public static boolean notificationHideSong = false;
    private static final String offlineModeKey = "SETTINGS_OFFLINE_MODE";
    /**
     * Preference read by engineStart into downloadImages, which defaults to true when the key is
     * absent.
     */
    private static final String downloadImagesKey = "downloadImagesOn";
    public static String modsJsCallback = null;
    /**
     * Reset to null by stopForegroundService on a full exit.
     */
    public static Messenger modsMessenger = null;
    public static boolean downloadImages = true;
    /**
     * Returned from onBind. In-process clients use it to reach this service object or the incoming
     * messenger's binder.
     */
    private final IBinder binder = new LocalBinder();
    private Context mContext;
    private SharedPreferences sharedprefs;
    public DownloadSongsManager downloadSongsManager;
    public PlaylistManager playlistManager;
    public MediaPlayerManager mediaPlayerManager;
    /**
     * Set by engineStart and cleared by stopForegroundService. It gates the play, pause and next
     * intents and keeps a repeated start intent from queuing MSG_START_ENGINE twice.
     */
    private boolean engineStarted = false;
    /**
     * Raised to at least 1 when MSG_START_ENGINE is handled and passed to stopSelf in onDestroy.
     * The startId parameter of onStartCommand shadows this field and is never stored into it.
     */
    public int startId;
    private boolean notificationStarted = false;
    /**
     * Whether downloads could run at the last connectivity broadcast. A change from false to true
     * is what triggers a resume of downloads.
     */
    private boolean wasDownloadPossible = true;
    /**
     * Track id of the last MSG_DOWNLOAD_VIA_MOBILE passed on to clients. Later messages for the
     * same id are dropped until a different id arrives.
     */
    public String lastErrTrackId;
    /**
     * Lets onStartCommand detect that onCreate has not run and call it itself.
     */
    private boolean serviceCreated = false;
    public boolean castConnected = false;
    /**
     * Local cache of followed artist ids. cacheSubscribedArtists fills it from the factory only
     * while it is empty, and it changes only after a subscribe or unsubscribe call succeeds.
     */
    public HashSet<String> subscribedArtist = new HashSet<>();
    public StreamProxy streamProxy;
    /**
     * Slot indexes returned by addMessageHandler. A full MSG_EXIT uses them to null those slots;
     * they stay 0 until a manager is registered.
     */
    private int downloadSongsHandlerPosition, playlistHandlerPosition, mediaHandlerPosition;
    /**
     * Wraps IncomingHandler on the handler thread. Managers get it as their service messenger, and
     * getBinder hands out its binder.
     */
    public Messenger mMessenger;
    /**
     * Wraps OutgoingHandler on the same looper. Managers get it as their client messenger, and it
     * fans their messages out to mClients.
     */
    public Messenger mOutMessenger;
    /**
     * replyTo messengers of registered clients. sendMessageToClients drops a client as soon as
     * sending to it throws RemoteException.
     */
    public ArrayList<Messenger> mClients = new ArrayList<>();
    /**
     * Listener handlers that are called for every incoming message. Removal sets a slot to null,
     * so the stored positions of other handlers stay valid. A full exit replaces the list with an
     * empty one.
     */
    public ArrayList<Handler> managerFactoryHandlers = new ArrayList<>();

    public ArtistFactory artistFactory;
    public HandlerThread handlerThread;
    private Handler shutdownHandler;
    public Looper looper;

    /**
     * Message codes for what. Meanings of arg1, arg2 and obj depend on the code: some are handled
     * here, some only by listeners, and some are relayed to clients unchanged.
     */
    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_UNREGISTER_CLIENT = 2;
    public static final int MSG_DOWNLOADED_SONG = 3;
    public static final int MSG_UPDATE_PLAYSTATE = 4;
    public static final int MSG_EXIT = 5;
    public static final int MSG_DOING_NETWORK_CALL = 6;
    public static final int MSG_FETCH_PLAYLISTS = 7;
    public static final int MSG_FETCH_SONG = 8;
    public static final int MSG_GOT_PLAYLIST = 9;
    public static final int MSG_GOTNO_PLAYLIST = 10;
    public static final int MSG_PLAY_PREV = 11;
    public static final int MSG_PLAY_NEXT = 12;
    public static final int MSG_CANCEL_NETWORK = 13;
    public static final int MSG_FINISHED_NETWORK_CALL = 14;
    public static final int MSG_LOAD_URL = 15;
    public static final int MSG_LOAD_URL_FAILURE = 16;
    public static final int MSG_GET_LOG = 17;
    public static final int MSG_HAVE_LOG = 18;
    public static final int MSG_PLAY_PAUSE = 19;
    public static final int MSG_START_ENGINE = 20;
    public static final int MSG_FETCH_IMAGE_ALBUM = 21;
    public static final int MSG_NETWORK_DISABLED = 22;
    public static final int MSG_LOAD_URL_WAIT = 23;
    public static final int MSG_UPDATE_PLAYSTATE_FRONT = 24;
    public static final int MSG_SEARCH = 25;
    public static final int MSG_SEARCH_DONE = 26;
    public static final int MSG_ADD_MIXTAPE = 27;
    public static final int MSG_REPLACE_PLAYLIST = 28;
    public static final int MSG_SEARCH_FAILED = 29;
    public static final int MSG_SAVE_PLAYLIST = 30;
    public static final int MSG_DELETE_PLAYLIST = 31;
    public static final int MSG_PLAYLISTS_READY = 32;
    public static final int MSG_FETCH_IMAGE = 33;
    public static final int MSG_FETCH_DATA = 34;
    public static final int MSG_UPDATE_SEEKBAR = 35;
    public static final int MSG_FETCHED_DATA = 36;
    public static final int MSG_CLEAR_DB = 37;
    public static final int MSG_UPDATE_SEEKBAR_REVERSE = 38;
    public static final int MSG_CLEAR_CACHE = 39;
    public static final int MSG_DOWNLOAD_SONGS = 40;
    public static final int MSG_ADD_PLAYLIST = 41;
    public static final int MSG_ADD_TO_PLAYLIST = 42;
    public static final int MSG_DISPLAY_PLAY_NEXT = 43;
    public static final int MSG_DOWNLOAD_SONG_SUCCESS = 44;
    public static final int MSG_DOWNLOAD_SONGS_CANCEL = 45;
    public static final int MSG_SUB_PLAYLIST = 46;
    public static final int MSG_DISPLAY_PLAY = 47;
    public static final int MSG_DISPLAY_PAUSE = 48;
    public static final int MSG_DOWNLOAD_SINGLE_SONG = 49;
    public static final int MSG_DELETE_DOWNLOADED_SONG = 50;
    public static final int MSG_DELETE_DOWNLOADED_SONG_SUCCESS = 51;
    public static final int MSG_DELETE_DOWNLOADED_SONG_FAILURE = 52;
    public static final int MSG_CLEAR_NETWORK_STATS_DB = 53;
    public static final int MSG_SEEK_TO = 54;
    public static final int MSG_SHOW_LOADER = 55;
    public static final int MSG_HIDE_LOADER = 56;
    public static final int MSG_DOWNLOAD_VIA_MOBILE = 57;
    public static final int MSG_LOAD_SONG = 58;
    public static final int MSG_PLAY_STOP = 59;
    public static final int MSG_OFFLINE_MODE = 60;
    public static final int MSG_LOAD_PLAYLIST_BY_ID = 61;
    public static final int MSG_DELETE_FROM_PLAYLIST = 62;
    public static final int MSG_CLEAR_TRACK_ACTION_LOG = 63;
    public static final int MSG_SEARCH_TAB_CHANGED = 64;
    public static final int MSG_SUB_ARTIST = 65;
    public static final int MSG_PLAYER_TOGGLE_VISIBLE = 66;
    public static final int MSG_PLAYER_IS_VISIBLE = 67;
    public static final int MSG_PLAYER_IS_GONE = 68;
    public static final int MSG_LOAD_NEXT_SONG_PREPARE = 69;
    public static final int MSG_LOAD_PREV_SONG_PREPARE = 70;
    public static final int MSG_PLAYLIST_EMPTY = 71;
    public static final int MSG_AUDIO_QUALITY_CHANGE = 72;
    public static final int MSG_CAN_REMOVE_PERSONAL_PLAYLIST = 73;
    public static final int MSG_LOAD_URL_STOPPED = 74;
    public static final int MSG_VIP_ERROR = 75;
    public static final int MSG_DEBUG_THIS = 76;
    public static final int MSG_DOWNLOAD_SONG_FAIL = 77;
    public static final int MSG_ADD_REMOVE_FAVOURITE = 78;
    public static final int MSG_REFRESH_ACTIVE = 79;
    public static final int MSG_SET_PLAYORDER = 80;
    public static final int MSG_PLAYER_TOGGLE_FULL = 81;
    public static final int MSG_BACK_PRESSED = 82;
    public static final int MSG_MEDIA_SESSION = 83;
    public static final int MSG_RELOAD_AND_SEEK = 84;
    public static final int MSG_THREAD_INIT = 85;
    public static final int MSG_CONFIG_UPDATE = 86;
    public static final int MSG_CACHE_TRACK = 87;
    public static final int MSG_RELOAD_MODS = 88;
    public static final int MSG_DELETE_DOWNLOADED_SONG_BY_ID = 89;
    public static final int MSG_CONNECTIVITY_CHANGED = 90;
    public static final int MSG_MODS_VISIBILITY = 91;

    /**
     * Same values as the literal 1 and 2 that the MSG_OFFLINE_MODE case tests in both arg1 and
     * arg2.
     */
    public static final int OFFLINE_DISABLE = 1;
    public static final int OFFLINE_ENABLE = 2;

    public static final int FUNCTION_ARTIST = 1;
    public static final int FUNCTION_PLAYLIST = 2;
    public static final int FUNCTION_TOPLIST = 3;

    /**
     * Intent actions handled by onStartCommand and attached to the notification buttons.
     * ACTION_SCAN is sent to MainActivity rather than to this service.
     */
    public static final String ACTION_OPENAPP = "open_app";
    public static final String ACTION_PLAY = "play";
    public static final String ACTION_PAUSE = "pause";
    public static final String ACTION_NEXT = "next";
    public static final String ACTION_TEST = "test";
    public static final String ACTION_SCAN = "scan";
    public static final String ACTION_WAIT = "wait";
    public static final String ACTION_START_FOREGROUND_SERVICE = "start";
    public static final String ACTION_STOP_FOREGROUND_SERVICE = "stop";

    /**
     * Checks for shutdown every 5000 ms on shutdownHandler. Registering a first client starts it,
     * and onDestroy removes it with removeCallbacksAndMessages(null).
     */
    private final Runnable shutdownCheckerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                shutdownChecker();
            } finally {
                // Reposting in finally keeps the loop alive even when shutdownChecker throws.
                shutdownHandler.postDelayed(this, 5000);
            }
        }
    };

    /**
     * Resumes queued downloads when the device comes back online, but only if the mobile data
     * setting allows it.
     */
    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Going offline only records that downloads cannot run; downloads already running are
            // not stopped here.
            if (NetworkUtils.isOffline(mContext)) {
                if (wasDownloadPossible) {
                    wasDownloadPossible = false;
                }
            } else {
                // Acts only on the change from offline to online, so repeated online broadcasts do
                // not queue repeated resumes.
                if (!wasDownloadPossible) {
                    wasDownloadPossible = true;

                    boolean downloadMobile;
                    try {
                        // Missing key or read failure both mean mobile data downloads are not
                        // allowed.
                        downloadMobile = sharedprefs.getBoolean("SETTINGS_DOWNLOAD_VIA_MOBILE_DATA", false);
                    } catch (Exception e) {
                        downloadMobile = false;
                        log.e(TAG, "Exception getting shared preferences. " + e.getMessage());
                    }

                    // On mobile data without permission, the flag is reset to false. For example,
                    // going from offline to mobile data with the setting off queues nothing, and a
                    // later switch to Wi-Fi is then seen as a change and resumes downloads.
                    if (NetworkUtils.isOnMobileData() && !downloadMobile) {
                        wasDownloadPossible = false;
                        log.d(TAG, "Not resuming downloads (download mobile disabled)");
                    } else {
                        // Both args are Integer.MAX_VALUE; the message reaches the download
                        // manager through the listener list.
                        sendMessageToSelf(MSG_DOWNLOAD_SONGS, Integer.MAX_VALUE, Integer.MAX_VALUE, null);
                    }
                }
            }

            // Also reached when nothing changed, so clients hear of every broadcast.
            sendMessageToClients(MSG_CONNECTIVITY_CHANGED, 0, 0, NetworkUtils.isConnectionAvailable());
        }
    };

    /**
     * Adds extraBytes to the recorded usage total and compares the sum with the user's limit. For
     * example, with a 100,000,000 byte limit, 70,000,000 used and 10,000,000 extra, the sum of
     * 80,000,000 exceeds limit minus 25,000,000, so "notify_nearby" is sent. Going past
     * 100,000,000 sends "notify" instead.
     */
    public static void checkDataLimitBeforePlay(long extraBytes) {
        long currentUsage;
        // Only starting the stats service is inside the try below, so exceptions from this lookup
        // and the limit lookup reach the caller.
        currentUsage = new NetworkStatsFactory().getDeltaTotal();

        long limit = NetworkStatsHelper.getLimitBytes(JooxLiteApplication.getAppContext());

        currentUsage += extraBytes;

        try {
            if (currentUsage > limit) {
                Intent intent = new Intent(JooxLiteApplication.getAppContext(), NetworkStatsHistoryService.class);
                intent.setAction("notify");
                JooxLiteApplication.getAppContext().startService(intent);
            } else if (currentUsage > limit - 25000000L) {
                Intent intent = new Intent(JooxLiteApplication.getAppContext(), NetworkStatsHistoryService.class);
                intent.setAction("notify_nearby");
                JooxLiteApplication.getAppContext().startService(intent);
            }
        } catch (Exception e) {
            log.e(TAG, "Exception starting network stats service: " + e.getMessage());
        }
    }

    /**
     * Gives in-process clients either the service object or the binder of the incoming messenger.
     */
    public class LocalBinder extends Binder {
        public AppService getService() {
            return AppService.this;
        }

        /**
         * Clients can wrap this binder in a Messenger to talk to IncomingHandler. It is valid only
         * after onCreate has created mMessenger.
         */
        public IBinder getBinder() {
            return AppService.this.mMessenger.getBinder();
        }
    }

    /**
     * Runs on the service handler thread, so all client, self and manager messages are handled one
     * at a time. The switch handles service-level codes, and then every message, handled or not,
     * is passed to the listeners.
     */
    public class IncomingHandler extends Handler {

        public IncomingHandler() {
            super();
        }

        public IncomingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The first client, whether after startup or after all clients left, starts the
                // shutdown loop and asks the listeners to fetch playlists. MSG_FETCH_PLAYLISTS has
                // no case here and reaches only the listeners.
                case MSG_REGISTER_CLIENT: {
                    mClients.add(msg.replyTo);
                    if (mClients.size() == 1) {
                        shutdownCheckerRunnable.run();
                        sendMessageToSelf(MSG_FETCH_PLAYLISTS, 0, 1, null);
                    }
                    break;
                }
                case MSG_UNREGISTER_CLIENT: {
                    // Messenger equality compares the underlying binder, so a new Messenger around
                    // the same client binder still matches.
                    mClients.remove(msg.replyTo);
                    Log.d(TAG, "Client unregistered " + mClients.size());
                    break;
                }
                // arg1 > 0 applies a change. A boolean obj of true means the player is visible, so
                // song details are shown; a null obj toggles the current state. The notification
                // is rebuilt only when the hidden state actually changes, and clients get the
                // message even when arg1 <= 0.
                case MSG_PLAYER_TOGGLE_VISIBLE: {
                    boolean lastHidden = notificationHideSong;
                    if (msg.arg1 > 0) {
                        if (msg.obj != null) {
                            notificationHideSong = !((boolean) msg.obj);
                        } else {
                            notificationHideSong = !notificationHideSong;
                        }

                        if (notificationHideSong != lastHidden) {
                            log.d(TAG, "Player visibility affected. Hidden: " + notificationHideSong);
                            updateNotificationPlayState();
                        }
                    }

                    sendMessageToClients(msg.what, msg.arg1, msg.arg2, msg.obj);
                    break;
                }
                case MSG_CLEAR_DB: {
                    // clearDb returns right after starting its thread, so clients can hear of this
                    // before the tables are empty.
                    clearDb();
                    sendMessageToClients(MSG_CLEAR_DB, 0, 0, null);
                    break;
                }
                case MSG_CLEAR_NETWORK_STATS_DB: {
                    // Also asynchronous, so the confirmation can come before the stats are
                    // cleared.
                    clearNetworkStatsDb();
                    sendMessageToClients(MSG_CLEAR_NETWORK_STATS_DB, 0, 0, null);
                    break;
                }
                case MSG_CLEAR_TRACK_ACTION_LOG: {
                    // Runs synchronously on the handler thread, so clients are told only after
                    // cleanup returns or its exception is logged.
                    clearTrackActionLogDb();
                    sendMessageToClients(MSG_CLEAR_TRACK_ACTION_LOG, 0, 0, null);
                    break;
                }
                // forwarded to the clients unchanged
                case MSG_GOT_PLAYLIST:
                case MSG_CANCEL_NETWORK:
                case MSG_PLAYER_IS_VISIBLE:
                case MSG_PLAYER_IS_GONE:
                case MSG_REFRESH_ACTIVE:
                case MSG_PLAYER_TOGGLE_FULL:
                case MSG_BACK_PRESSED:
                case MSG_MODS_VISIBILITY: {
                    sendMessageToClients(msg.what, msg.arg1, msg.arg2, msg.obj);
                    break;
                }
                // obj must be a non-null String track id. Only the first message for a track
                // reinitialises the player and notifies clients.
                case MSG_DOWNLOAD_VIA_MOBILE: {
                    String msgTrackId = (String) msg.obj;
                    if (!msgTrackId.equals(lastErrTrackId)) {
                        mediaPlayerManager.initMediaPlayer();
                        sendMessageToClients(msg.what, msg.arg1, msg.arg2, msg.obj);
                        lastErrTrackId = msgTrackId;
                    }
                    break;
                }
                case MSG_SUB_ARTIST: {
                    msgSubArtist(msg);
                    break;
                }
                // arg1 <= 0 is a full exit that stops the service. arg1 > 0 only tears the
                // managers down and keeps clients, listeners and the foreground notification. The
                // managers are nulled so a later MSG_START_ENGINE builds new ones;
                // mediaPlayerManager comes from getInstance and is kept.
                case MSG_EXIT: {
                    log.d(TAG, "Exiting");
                    int arg1 = msg.arg1;

                    if (mediaPlayerManager != null) {
                        mediaPlayerManager.stopMediaPlayer();
                    }

                    if (playlistManager != null) {
                        playlistManager.onExit();
                        playlistManager = null;
                    }

                    if (downloadSongsManager != null) {
                        downloadSongsManager.destroy();
                        downloadSongsManager = null;
                    }

                    // Clients get MSG_EXIT with arg2 1. Because stopForegroundService replaces the
                    // listener list, the forwarding after the switch reaches no listener in this
                    // case; when arg1 > 0 the old managers' handlers are still registered and do
                    // receive it.
                    if (arg1 <= 0) {
                        sendMessageToClients(MSG_EXIT, 0, 1, null);

                        removeMessageHandler(downloadSongsHandlerPosition);
                        removeMessageHandler(playlistHandlerPosition);
                        removeMessageHandler(mediaHandlerPosition);

                        stopForegroundService();
                    }
                    break;
                }
                case MSG_SEARCH: {
                    msgSearch(msg);
                    break;
                }
                // arg1 reports the current state and arg2 asks for a change; each uses
                // OFFLINE_ENABLE (2) or OFFLINE_DISABLE (1), and other values do nothing. Both are
                // sent back to clients.
                case MSG_OFFLINE_MODE: {
                    int arg1 = msg.arg1;
                    int arg2 = msg.arg2;

                    if (arg1 == 2) {
                        log.d(TAG, "Notified that offline mode is enabled");
                    } else if (arg1 == 1) {
                        log.d(TAG, "Notified that offline mode is disabled");
                    }

                    if (arg2 == 2) {
                        log.d(TAG, "Request to enable offline mode");
                        NetworkUtils.setOfflineMode(mContext, true);
                    } else if (arg2 == 1) {
                        log.d(TAG, "Request to disable offline mode");
                        NetworkUtils.setOfflineMode(mContext, false);
                    }

                    sendMessageToClients(MSG_OFFLINE_MODE, arg1, arg2, null);
                    break;
                }
                case MSG_CLEAR_CACHE: {
                    msgClearCache(msg);
                    break;
                }
                // The order matters. Preferences must be loaded before engineStart reads
                // downloadImages, the download manager must exist before it is handed to the
                // player, engineStart creates the proxy before the player receives it, and the
                // playlist manager is built last so it gets the player. It relies on mContext,
                // which onStartCommand assigns before queuing this message.
                case MSG_START_ENGINE: {
                    sharedprefs = mContext.getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);

                    if (startId < 1) {
                        startId = 1;
                    }

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        notificationManager = getSystemService(NotificationManager.class);
                    }

                    // If construction throws, downloadSongsManager stays null and the media player
                    // is given null below.
                    if (downloadSongsManager == null) {
                        try {
                            downloadSongsManager = new DownloadSongsManager(mContext);
                            DownloadSongsManager.setInstance(downloadSongsManager);
                            downloadSongsManager.setServiceMessenger(mMessenger);
                            downloadSongsManager.setClientMessenger(mOutMessenger);
                            downloadSongsHandlerPosition = addMessageHandler(downloadSongsManager.incomingHandler);
                        } catch (Exception e) {
                            log.e(TAG, "Exception creating DownloadSongsManager. " + e.getMessage());
                        }
                    }

                    if (NetworkUtils.isOffline(mContext)) {
                        wasDownloadPossible = false;
                    }

                    mediaPlayerManager = MediaPlayerManager.getInstance();
                    mediaPlayerManager.downloadSongsManager = downloadSongsManager;

                    MediaPlayerManager.mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    mediaPlayerManager.setServiceMessenger(mMessenger);
                    mediaPlayerManager.setClientMessenger(mOutMessenger);
                    // Registered without a null check, unlike the other managers. A slot freed
                    // earlier is reused by addMessageHandler.
                    mediaHandlerPosition = addMessageHandler(mediaPlayerManager.incomingHandler);

                    // Must come before the next line, because engineStart is what creates
                    // streamProxy.
                    engineStart();

                    mediaPlayerManager.streamProxy = streamProxy;

                    // Built only once per engine life. A full exit nulls it, so the next start
                    // builds a new instance and registers it again.
                    if (playlistManager == null) {
                        try {
                            playlistManager = new PlaylistManager();
                            playlistManager.mediaPlayerManager = mediaPlayerManager;
                            PlaylistManager.setInstance(playlistManager);
                            playlistManager.setServiceMessenger(mMessenger);
                            playlistManager.setClientMessenger(mOutMessenger);
                            playlistHandlerPosition = addMessageHandler(playlistManager.incomingHandler);
                        } catch (Exception e) {
                            log.e(TAG, "Exception creating PlaylistManager. " + e.getMessage());
                        }
                    }
                    break;
                }
            }

            // Listeners are called synchronously on this thread after the switch, with the same
            // Message object.
            sendMessageToListeners(msg);
        }
    }

    /**
     * Manager messages sent to mOutMessenger end up here. Each is sent to every client as a new
     * Message carrying only what, arg1, arg2 and obj.
     */
    public class OutgoingHandler extends Handler {

        public OutgoingHandler() {
            super();
        }

        public OutgoingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            sendMessageToClients(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    }

    private static AppDatabase getDatabase() {
        return JooxLiteApplication.getDatabase();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // mediaPlayerManager is assigned only when MSG_START_ENGINE is handled.
        return mediaPlayerManager.onGetRoot(clientPackageName, clientUid, rootHints);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        mediaPlayerManager.onLoadChildren(parentId, result);
    }

    /**
     * All handlers share one background looper, so client messages, manager messages, seek bar
     * updates and shutdown checks run one after another. The channel is created before
     * startForeground because the notification names it on API 26 and above.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        handlerThread = new HandlerThread("AppServiceHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        looper = handlerThread.getLooper();
        mMessenger = new Messenger(new IncomingHandler(looper));
        mOutMessenger = new Messenger(new OutgoingHandler(looper));
        MediaPlayerManager.mSeekbarUpdateHandler = new Handler(looper);
        shutdownHandler = new Handler(looper);

        // onStartCommand reads this to decide whether to call onCreate itself.
        serviceCreated = true;

        createNotificationChannel();
        startForegroundService();

        notificationStarted = true;
    }

    /**
     * Releases audio focus, receivers and the media session, stops the shutdown loop and ends the
     * handler thread. Each unregister is wrapped because it throws when the receiver was never
     * registered, for example when the engine never started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        log.d(TAG, "onDestroy");

        if (mediaPlayerManager != null) {
            if (MediaPlayerManager.mAudioManager != null) {
                MediaPlayerManager.mAudioManager.abandonAudioFocus(mediaPlayerManager.onAudioFocusChangeListener);
            }

            try {
                unregisterReceiver(mediaPlayerManager.mNoisyReceiver);
            } catch (Exception e) {
                log.e(TAG, "Unable to unregister noisy receiver: " + e.getMessage());
            }

            if (mediaPlayerManager.getMediaSession() != null) {
                mediaPlayerManager.releaseMediaSession();
            }

            mediaPlayerManager.releaseMediaPlayer();
        }

        try {
            unregisterReceiver(mConnectivityReceiver);
        } catch (Exception e) {
            log.e(TAG, "Unable to unregister connectivity receiver: " + e.getMessage());
        }

        // Removes every pending shutdown check and message on the shared looper, so the loop
        // cannot run against a destroyed service.
        shutdownHandler.removeCallbacksAndMessages(null);
        stopSelf(startId);

        serviceCreated = false;
        notificationStarted = false;

        // PlaylistManager.playlists is static and outlives this instance. Clearing it means a new
        // service starts its notification with default text.
        PlaylistManager.playlists.clear();

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        if (looper != null) {
            looper.quit();
            looper = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FirebaseCrashlytics.getInstance().log("AppService: on start " + startId);

        createNotificationChannel();
        startForegroundService();
        notificationStarted = true;

        log.d(TAG, "AppService onStartCommand");

        if (!serviceCreated) {
            log.d(TAG, "onCreate was skipped. Running manually");
            onCreate();
        }

        if (intent != null) {
            // Queued for every non-null intent, media buttons included, before the action is
            // checked. IncomingHandler has no case for it, so only the listeners act on it, with
            // arg1 2 and the intent as obj.
            sendMessageToSelf(MSG_MEDIA_SESSION, 2, 0, intent);

            if (mContext == null) {
                mContext = getApplicationContext();
            }

            String action = intent.getAction();
            // Intents without an action stop after the media session message.
            if (action == null) {
                return START_STICKY;
            }

            switch (action) {
                case ACTION_START_FOREGROUND_SERVICE: {
                    log.d(TAG, "Intent Start Foreground Action");
                    // A second start intent while the engine runs does nothing; after a full exit
                    // engineStarted is false again, so the engine is rebuilt.
                    if (!engineStarted) {
                        sendMessageToSelf(MSG_START_ENGINE, 0, 0, null);
                        sendMessageToSelf(MSG_CLEAR_NETWORK_STATS_DB, 0, 0, null);
                    }
                    break;
                }
                case ACTION_STOP_FOREGROUND_SERVICE: {
                    log.d(TAG, "Intent Stop Foreground Action");
                    sendMessageToSelf(MSG_EXIT, 0, 0, null);
                    break;
                }
                case ACTION_PLAY: {
                    log.d(TAG, "Intent Play Action");
                    if (engineStarted) {
                        // arg1 1 asks for play and arg1 2 for pause. The listeners act on it, and
                        // nothing happens before the engine has started.
                        sendMessageToSelf(MSG_PLAY_PAUSE, 1, 0, null);
                    }
                    break;
                }
                case ACTION_PAUSE: {
                    log.d(TAG, "Intent Pause Action");
                    if (engineStarted) {
                        sendMessageToSelf(MSG_PLAY_PAUSE, 2, 0, null);
                    }
                    break;
                }
                case ACTION_NEXT: {
                    log.d(TAG, "Intent Next Action");
                    if (engineStarted) {
                        sendMessageToSelf(MSG_PLAY_NEXT, 0, 0, null);
                    }
                    break;
                }
                case ACTION_OPENAPP: {
                    log.d(TAG, "Intent OpenApp Action");
                    // Clears the existing task and opens a fresh MainActivity from the service
                    // context.
                    Intent mIntent = new Intent(mContext, MainActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mIntent);
                    break;
                }
                default: {
                    log.e(TAG, "Intent uncaught: " + action);
                }
            }
        }

        // If we get killed, after returning from here, restart
        return START_STICKY;
    }

    /**
     * Clients hear MSG_EXIT at once. The queued self message then runs the full exit, which sends
     * MSG_EXIT to clients a second time.
     */
    public void onStopCommand() {
        log.d(TAG, "onStopCommand");

        sendMessageToClients(MSG_EXIT, 0, 1, null); // notify clients
        sendMessageToSelf(MSG_EXIT, 0, 0, null); // clear up service
    }

    /**
     * When the app's task is swiped away, playback that is running is paused and the service
     * stays. Otherwise a full exit is queued.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        log.d(TAG, "onTaskRemoved");

        if (MediaPlayerManager.isPlaying()) {
            sendMessageToSelf(MSG_PLAY_PAUSE, 2, 0, null);
        } else {
            sendMessageToSelf(MSG_EXIT, 0, 0, null);
        }
    }

    /**
     * Returns the slot index of the handler, reusing the highest-indexed null slot if there is one
     * and appending otherwise. For example, [A, null, B, null] gives 3 and [A, B] appends at 2. If
     * the list is null, nothing is stored and Integer.MAX_VALUE is returned.
     */
    public int addMessageHandler(Handler newHandler) {
        int handlerPosition = Integer.MAX_VALUE;

        if (managerFactoryHandlers != null) {
            handlerPosition = managerFactoryHandlers.size();

            for (int i = 0; i < managerFactoryHandlers.size(); i++) {
                if (managerFactoryHandlers.get(i) == null) {
                    handlerPosition = i;
                }
            }

            if (handlerPosition < managerFactoryHandlers.size()) {
                managerFactoryHandlers.set(handlerPosition, newHandler);
            } else {
                managerFactoryHandlers.add(newHandler);
            }
        }

        return handlerPosition;
    }

    /**
     * Sets the slot to null instead of removing it, so other positions stay valid. It returns
     * false only when position is past the end.
     */
    public boolean removeMessageHandler(int position) {
        boolean exists = true;

        if (managerFactoryHandlers != null) {
            if (managerFactoryHandlers.size() > position) {
                managerFactoryHandlers.set(position, null);
            } else {
                exists = false;
            }
        }

        return exists;
    }

    /**
     * The message is queued on the handler thread and handled later, not run at once. obj stays in
     * process, so any object, such as an Intent, can be passed.
     */
    private void sendMessageToSelf(int messageId, int arg1, int arg2, Object obj) {
        Message msg = Message.obtain(null, messageId, arg1, arg2, obj);
        try {
            mMessenger.send(msg);
        } catch (RemoteException e) {
            log.e(TAG, "Error sending self message: " + e.getMessage());
        }
    }

    /**
     * Calls each non-null listener's handleMessage directly on the current thread, in list order,
     * instead of posting to its own looper.
     */
    public void sendMessageToListeners(Message msg) {
        if (managerFactoryHandlers != null && managerFactoryHandlers.size() > 0) {
            for (Handler listeningHandler : managerFactoryHandlers) {
                if (listeningHandler != null) {
                    listeningHandler.handleMessage(msg);
                }
            }
        }
    }

    private void sendMessageToClients(int messageId, int arg1, int arg2, Object obj) {
        // Going backwards means removing a dead client does not skip the next one. Each client
        // gets its own Message because a Message can be sent only once.
        for (int i = mClients.size() - 1; i >= 0; i--) {
            try {
                mClients.get(i).send(Message.obtain(null, messageId, arg1, arg2, obj));
            } catch (RemoteException e) {
                mClients.remove(i);
            }
        }
    }

    /**
     * Registers the player's noisy receiver, so it can react when audio output is about to switch
     * to the speaker. onDestroy unregisters it.
     */
    public void initNoisyReceiver() {
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(mediaPlayerManager.mNoisyReceiver, filter);
    }

    /**
     * Builds the media session and stores its token statically so createNotification can attach it
     * to the media style. The session is made active and its token is given to the browser
     * service.
     */
    public void initMediaSession() {
        ComponentName mediaButtonReceiverComponentName = new ComponentName(mContext, MediaButtonReceiver.class);

        mediaPlayerManager.mediaSession = new MediaSessionCompat(mContext, "AppService", mediaButtonReceiverComponentName, null);
        MediaPlayerManager.mediaSessionToken = mediaPlayerManager.mediaSession.getSessionToken();
        mediaPlayerManager.mediaSession.setCallback(mediaPlayerManager.mMediaSessionCallback);

        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(mContext, MediaButtonReceiver.class);

        PendingIntent mediaButtonReceiverPendingIntent = PendingIntent.getBroadcast(mContext, lastPendingIntentCode++, mediaButtonIntent, 0);
        mediaPlayerManager.mediaSession.setMediaButtonReceiver(mediaButtonReceiverPendingIntent);

        mediaPlayerManager.mediaSession.setActive(true);

        try {
            // A token already set on this service throws IllegalStateException, so a second engine
            // start logs instead of crashing.
            setSessionToken(MediaPlayerManager.mediaSessionToken);
        } catch (IllegalStateException e) {
            log.e(TAG, "Exception setting MediaSession token. " + e.getMessage());
        }
    }

    private void initConnectivityReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mConnectivityReceiver, filter);
    }

    /**
     * Needs sharedprefs and mediaPlayerManager, both set by MSG_START_ENGINE just before. The
     * remembered volume starts equal to the current music stream volume.
     */
    private void engineStart() {
        log.d(TAG, "Starting Audio Engine");
        engineStarted = true;

        MediaPlayerManager.mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (MediaPlayerManager.mAudioManager != null) {
            MediaPlayerManager.mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mediaPlayerManager.previousVolume = MediaPlayerManager.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mediaPlayerManager.currentVolume = mediaPlayerManager.previousVolume;
        }

        downloadImages = sharedprefs.getBoolean(downloadImagesKey, true);

        initStreamProxy();
        initMediaSession();
        mediaPlayerManager.initMediaPlayer();
        initNoisyReceiver();
        initConnectivityReceiver();
    }

    /**
     * Creates the proxy only once and starts it only when MediaPlayerManager.usingStreamProxy is
     * set. An IOException turns proxy use off for the player; if the constructor threw,
     * streamProxy stays null and the next call tries again.
     */
    private void initStreamProxy() {
        if (streamProxy == null) {
            try {
                streamProxy = new StreamProxy(mMessenger);
                if (MediaPlayerManager.usingStreamProxy) {
                    streamProxy.start(mContext);
                }
            } catch (IOException e) {
                log.e(TAG, "Disabling StreamProxy on error: " + e.getMessage());
                MediaPlayerManager.usingStreamProxy = false;
            }
        }
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            log.d(TAG, "Creating service notification channel");
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            if (notificationManager == null) {
                notificationManager = getSystemService(NotificationManager.class);
            }
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_AUDIO, name, importance);
            channel.setDescription(description);
            // A null sound keeps the frequent play-state updates silent.
            channel.setSound(null, null);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            notificationManager.createNotificationChannel(channel);

            log.d(TAG, "Creating data usage notification channel");
            // also create data usage notification channel
            int importanceNetwork = NotificationManager.IMPORTANCE_HIGH;
            CharSequence nameNetwork = getString(R.string.channel_name_network);
            NotificationChannel channelNetwork = new NotificationChannel(CHANNEL_ID_NETWORK, nameNetwork, importanceNetwork);
            channelNetwork.setDescription(getString(R.string.channel_description_network));
            notificationManager.createNotificationChannel(channelNetwork);
        }
    }

    /**
     * Builds the notification from the back-selected playlist and song, without an image. The size
     * checks let empty or shorter lists fall back to the default text.
     */
    private void startForegroundService() {
        log.d(TAG, "Start foreground service.");

        String buttonAction = MediaPlayerManager.isPlaying() ? AppService.ACTION_PAUSE : AppService.ACTION_PLAY;
        Bitmap image = null;

        String title = null;
        String description = null;
        List<PlaylistObject> playlists = PlaylistManager.playlists;

        if (playlists.size() > PlaylistManager.getBackSelectedPlaylist()) {
            title = playlists.get(PlaylistManager.getBackSelectedPlaylist()).getName();

            if (playlists.get(PlaylistManager.getBackSelectedPlaylist()).getSongs().size() > PlaylistManager.getBackSelectedSong()) {
                description = playlists.get(PlaylistManager.getBackSelectedPlaylist()).getSongs().get(PlaylistManager.getBackSelectedSong()).getFullTitle();
            }
        }

        startForeground(notificationId, createNotification(buttonAction, title, description, image));
    }

    /**
     * Static so managers can call it after a play-state change. The image is taken from the
     * playlist image, else a cached playlist picture file, else the song picture. Title and text
     * are taken from the selected song when its index is valid, otherwise from the playlist name.
     * It returns whether playback is running.
     */
    public static boolean updateNotificationPlayState() {
        boolean playing = MediaPlayerManager.isPlaying();
        String buttonAction = playing ? AppService.ACTION_PAUSE : AppService.ACTION_PLAY;

        Bitmap image = null;
        String title = null;
        String description = null;
        List<PlaylistObject> playlists = PlaylistManager.playlists;

        // When the song is hidden, the lookups are skipped, and createNotification substitutes
        // defaults anyway.
        if (playlists.size() > PlaylistManager.getBackSelectedPlaylist() && !notificationHideSong) {
            PlaylistObject selectedPlaylist = playlists.get(PlaylistManager.getBackSelectedPlaylist());

            String albumImage = selectedPlaylist.getImage();
            if (albumImage != null) {
                image = ImageHandler.getBitmap(albumImage);
            } else {
                String queuedPlaylistImagePath = selectedPlaylist.getPicFileName();
                String dir = JooxLiteApplication.getAppContext().getCacheDir().toString();
                // The cached picture is used only if the file exists under the cache directory, so
                // a missing file leaves image null.
                if (new File(dir + "/" + queuedPlaylistImagePath).exists()) {
                    image = ImageHandler.getBitmap("file://" + dir + "/" + queuedPlaylistImagePath);
                }
            }

            title = selectedPlaylist.getName();
            ArrayList<SongObject> songs = selectedPlaylist.getSongs();
            // For example, with song index 2 in a playlist of 5 songs, the title becomes song 2's
            // title and the text its artist. With 2 songs, the playlist name stays the title and
            // the text is null, which becomes the default text.
            if (songs.size() > PlaylistManager.getBackSelectedSong()) {
                title = songs.get(PlaylistManager.getBackSelectedSong()).getTitle();
                description = songs.get(PlaylistManager.getBackSelectedSong()).getArtistName();
                if (image == null) {
                    String songImage = songs.get(PlaylistManager.getBackSelectedSong()).getPicUrl();
                    if (songImage != null) {
                        image = ImageHandler.getBitmap(songImage);
                    }
                }
            }

            if (image == null) {
                log.e(TAG, "Error getting image in update_notification");
            }
        }

        Notification notification = createNotification(buttonAction, title, description, image);
        // notificationManager is only assigned on API 26+, so older versions post through the compat manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.notify(notificationId, notification);
        } else {
            NotificationManagerCompat.from(JooxLiteApplication.getAppContext()).notify(notificationId, notification);
        }

        return playing;
    }

    /**
     * Every call makes new PendingIntents with new request codes. Swiping the notification away,
     * the media style cancel button and the exit button all send ACTION_STOP_FOREGROUND_SERVICE,
     * which leads to a full MSG_EXIT.
     */
    private static Notification createNotification(String buttonAction, String title, String description, Bitmap image) {
        Intent notificationIntent = new Intent(JooxLiteApplication.getAppContext(), MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(JooxLiteApplication.getAppContext(), lastPendingIntentCode++, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent deleteIntent = new Intent(JooxLiteApplication.getAppContext(), AppService.class);
        deleteIntent.setAction(ACTION_STOP_FOREGROUND_SERVICE);
        PendingIntent pStopSelf = PendingIntent.getService(JooxLiteApplication.getAppContext(), lastPendingIntentCode++, deleteIntent, 0);

        Bitmap contentImage;
        if (image == null || notificationHideSong) {
            contentImage = BitmapFactory.decodeResource(JooxLiteApplication.getAppContext().getResources(), R.drawable.outline_audiotrack_white_24);
        } else {
            contentImage = image;
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(JooxLiteApplication.getAppContext(), CHANNEL_ID_AUDIO);
        
        if (title == null || notificationHideSong) title = JooxLiteApplication.getAppContext().getResources().getString(R.string.default_notification_title);
        if (description == null || notificationHideSong) description = JooxLiteApplication.getAppContext().getResources().getString(R.string.default_notification_description);

        // Action index 0 in the compact view is always the play or pause button, because it is
        // added before any other action.
        int[] compactButtons = new int[]{0};
        
        notificationBuilder.setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setContentText(description)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_HIGH)
                .setDeleteIntent(pStopSelf)
                .setSmallIcon(R.drawable.outline_audiotrack_white_24)
                .setLargeIcon(contentImage);

        MediaSessionCompat.Token mSessionToken = MediaPlayerManager.getMediaSessionToken();
        // On API 21 or 22 devices whose manufacturer matches this string, the media style is
        // skipped completely, leaving a plain notification with action buttons.
        boolean huaweiAndroidKitKat = Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
        huaweiAndroidKitKat = huaweiAndroidKitKat && Build.MANUFACTURER.equalsIgnoreCase("HUAWEI");
        if (!huaweiAndroidKitKat) {
            MediaStyle mStyle = new MediaStyle()
                    .setShowActionsInCompactView(compactButtons);
            // The explicit cancel button applies only below API 21.
            if (Build.VERSION.SDK_INT < 21) {
                mStyle.setShowCancelButton(true);
            }
            mStyle.setCancelButtonIntent(pStopSelf)
                    .setMediaSession(mSessionToken);
            notificationBuilder.setStyle(mStyle);
        }

        if (buttonAction.equals(ACTION_PLAY)) {
            // Add Play Button intent in notification.
            Intent playIntent = new Intent(JooxLiteApplication.getAppContext(), AppService.class);
            playIntent.setAction(ACTION_PLAY);
            PendingIntent pendingPlayIntent = PendingIntent.getService(JooxLiteApplication.getAppContext(), lastPendingIntentCode++, playIntent, 0);
            NotificationCompat.Action playAction = new NotificationCompat.Action(R.drawable.outline_play_circle_outline_24, JooxLiteApplication.getAppContext().getString(R.string.play), pendingPlayIntent);
            notificationBuilder.addAction(playAction);
        } else {
            // Add Pause Button intent in notification.
            Intent pauseIntent = new Intent(JooxLiteApplication.getAppContext(), AppService.class);
            pauseIntent.setAction(ACTION_PAUSE);
            PendingIntent pendingPauseIntent = PendingIntent.getService(JooxLiteApplication.getAppContext(), lastPendingIntentCode++, pauseIntent, 0);
            NotificationCompat.Action prevAction = new NotificationCompat.Action(R.drawable.outline_pause_circle_outline_24, JooxLiteApplication.getAppContext().getString(R.string.pause), pendingPauseIntent);
            notificationBuilder.addAction(prevAction);
        }

        boolean sourcedFromLabel = true;
        try {
            // Defaults to true, so if the selected song cannot be looked up, the next button is
            // shown only to VIP users.
            sourcedFromLabel = PlaylistManager.getBackSelectedSongObject().isSourcedFromLabel();
        } catch (Exception ignored) {}

        if (AuthManager.getInstance().isUserVip() || !sourcedFromLabel) {
            // Add Next Button intent in notification.
            Intent nextIntent = new Intent(JooxLiteApplication.getAppContext(), AppService.class);
            nextIntent.setAction(ACTION_NEXT);
            PendingIntent pendingNextIntent = PendingIntent.getService(JooxLiteApplication.getAppContext(), lastPendingIntentCode++, nextIntent, 0);
            NotificationCompat.Action nextAction = new NotificationCompat.Action(R.drawable.outline_skip_next_24, JooxLiteApplication.getAppContext().getString(R.string.next_desc), pendingNextIntent);
            notificationBuilder.addAction(nextAction);
        }

        // Add exit Button intent in notification.
        NotificationCompat.Action exitAction = new NotificationCompat.Action(R.drawable.outline_power_settings_new_24, JooxLiteApplication.getAppContext().getString(R.string.exit_button), pStopSelf);
        notificationBuilder.addAction(exitAction);

        // Add qr scan Button intent in notification.
        Intent qrScanIntent = new Intent(JooxLiteApplication.getAppContext(), MainActivity.class);
        qrScanIntent.setAction(ACTION_SCAN);
        qrScanIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingQRScanIntent = PendingIntent.getActivity(JooxLiteApplication.getAppContext(), lastPendingIntentCode++, qrScanIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Action qrScanAction = new NotificationCompat.Action(R.drawable.outline_filter_center_focus_24, JooxLiteApplication.getAppContext().getString(R.string.qr_button), pendingQRScanIntent);
        notificationBuilder.addAction(qrScanAction);

        return notificationBuilder.build();
    }

    /**
     * Stops the proxy, clears engineStarted so the next start intent rebuilds the engine, drops
     * every listener by replacing the list, removes the notification and stops the service.
     * stopSelf without an id stops it even if newer start requests exist.
     */
    private void stopForegroundService() {
        log.d(TAG, "Stop foreground service.");

        if (streamProxy != null) {
            if (MediaPlayerManager.usingStreamProxy) {
                try {
                    streamProxy.stop();
                } catch (IllegalStateException e) {
                    log.e(TAG, "Error stopping stream proxy. " + e.getMessage());
                }
            }
        }

        engineStarted = false;
        managerFactoryHandlers = new ArrayList<>(0);
        modsMessenger = null;

        stopForeground(true);
        notificationStarted = false;

        stopSelf();
    }

    /**
     * obj is the artist id. arg1 > 0 toggles following, while arg1 <= 0 only asks for the state.
     * Clients get arg1 Integer.MAX_VALUE and arg2 1 when following, else 0. For example, an
     * unfollowed artist with arg1 1 is subscribed and the reply has arg2 1 if that succeeded,
     * otherwise 0. The factory calls run synchronously on the handler thread.
     */
    public void msgSubArtist(Message msg) {
        String artistId = (String) msg.obj;
        int action = msg.arg1;

        cacheSubscribedArtists();

        boolean currentlyFollowing = false;
        if (subscribedArtist.contains(artistId)) {
            currentlyFollowing = true;
        }

        if (action > 0) {
            if (currentlyFollowing) {
                if (unsubscribeArtist(artistId)) {
                    currentlyFollowing = false;
                }
            } else {
                if (subscribeArtist(artistId)) {
                    currentlyFollowing = true;
                }
            }
        }

        sendMessageToClients(MSG_SUB_ARTIST, Integer.MAX_VALUE, currentlyFollowing ? 1 : 0, artistId);
    }

    /**
     * The id is added to the local cache only when the factory call returns without throwing, so
     * the cache follows confirmed changes only.
     */
    public boolean subscribeArtist(String artistId) {
        log.d(TAG, "Subscribing to artist " + artistId);

        if (artistFactory == null) artistFactory = new ArtistFactory();

        boolean isSubscribed = true;
        try {
            artistFactory.addArtistIdToSubscribedArtists(artistId);
            subscribedArtist.add(artistId);
        } catch (Exception e) {
            isSubscribed = false;
            log.e(TAG, "Exception subscribing to artist: " + e.getMessage());
        }

        return isSubscribed;
    }

    /**
     * Mirrors subscribeArtist: on failure the cache keeps the id and false is returned.
     */
    public boolean unsubscribeArtist(String artistId) {
        log.d(TAG, "Unsubscribing from artist " + artistId);

        if (artistFactory == null) artistFactory = new ArtistFactory();

        boolean unsubscribed = true;
        try {
            artistFactory.removeArtistIdFromSubscribedArtists(artistId);
            subscribedArtist.remove(artistId);
        } catch (Exception e) {
            unsubscribed = false;
            log.e(TAG, "Exception unsubscribing from artist: " + e.getMessage());
        }

        return unsubscribed;
    }

    /**
     * Records a search in history keyed by its exact text, stamping the local time as "yyyy-MM-dd
     * HH:mm:ss". Searching "abc" twice leaves one row with a newer timestamp. Null or empty text
     * is ignored, and any exception, including a non-String obj, is only logged.
     */
    public void msgSearch(Message msg) {
        try {
            SearchQueryDao searchQueryDao = getDatabase().getSearchQueryDao();
            String bundledSearchQuery = (String) msg.obj;

            if (bundledSearchQuery != null && !bundledSearchQuery.isEmpty()) {
                DbSearchQuery query = searchQueryDao.getSearchQueryByText(bundledSearchQuery);
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format = s.format(new Date());

                if (query == null) {
                    DbSearchQuery insertQuery = new DbSearchQuery();
                    insertQuery.setQuery_text(bundledSearchQuery);
                    insertQuery.setUpdated_at(format);
                    searchQueryDao.insert(insertQuery);
                } else {
                    query.setUpdated_at(format);
                    searchQueryDao.update(query);
                }
            }
        } catch (Exception e) {
            log.e(TAG, "failed to save search message: " + e);
        }
    }

    /**
     * Clears both databases on a new thread and returns at once. Nothing signals completion, and
     * an exception stays on that thread.
     */
    public void clearDb() {
        log.d(TAG, "Clearing all database tables");

        new Thread(() -> {
            AppDatabase db = getDatabase();

            // wipe everything
            db.clearAllTables();
            BaseFactory.getDB().clearAllTables();
        }).start();
    }

    /**
     * arg1 > 0 clears the private cache directory and arg2 > 0 clears the download directories.
     * The message is then sent back to clients with its args unchanged.
     */
    public void msgClearCache(Message msg) {
        boolean clearCache = msg.arg1 > 0;
        boolean clearDownloads = msg.arg2 > 0;

        clearCache(clearCache, clearDownloads);

        sendMessageToClients(MSG_CLEAR_CACHE, msg.arg1, msg.arg2, msg.obj);
    }

    /**
     * Runs synchronously. CachedTrackFactory is cleared on every call, even when both flags are
     * false.
     */
    public void clearCache(boolean clearCache, boolean clearDownloads) {
        log.d(TAG, "Clearing local cache");

        if (clearCache) {
            File cacheDir = new File(FileUtils.getPrivateCacheDir());
            FileUtils.deleteDir(cacheDir);
        }

        if (clearDownloads) {
            File publicDownloadsDir = new File(FileUtils.getPrivateStorageDir());
            FileUtils.deleteDir(publicDownloadsDir);

            File privateDownloadsDir = new File(FileUtils.getPublicStorageDir());
            FileUtils.deleteDir(privateDownloadsDir);
        }

        CachedTrackFactory.getInstance().clear();
    }

    public void clearNetworkStatsDb() {
        log.d(TAG, "Clearing network stats");

        // Runs on its own thread, so callers return before the stats are gone.
        Thread getThread = new Thread(() -> new NetworkStatsFactory().clear());
        getThread.start();
    }

    public void clearTrackActionLogDb() {
        try {
            log.d(TAG, "Clearing network stats");

            AppDatabase database = getDatabase();
            // Runs on the calling thread, and a failure is logged without reaching the caller.
            database.getTrackActionLogDao().cleanOldLogs();
        } catch (Exception e) {
            log.e(TAG, "failed to clear old logs: " + e);
        }
    }

    /**
     * Fetches from the factory only while the cache is empty, so a user following nobody triggers
     * a fetch on every call. A failure is logged and the cache keeps whatever it already held.
     */
    public void cacheSubscribedArtists() {
        try {
            if (artistFactory == null) artistFactory = new ArtistFactory();

            if (subscribedArtist.isEmpty()) {
                ArrayList<Artist> all = artistFactory.getSubscribedArtists().getAll();
                Iterator<Artist> iterator = all.iterator();

                while (iterator.hasNext()) {
                    Artist next = iterator.next();
                    subscribedArtist.add(next.getId());
                }
            }
        } catch (Exception e) {
            log.e(TAG, "Failed to fetch subscribed artists" + e.getMessage());
        }
    }

    /**
     * Stops only when all three conditions hold: no registered clients, no download in progress
     * and no playback. For example, with the last client gone and playback paused, the next
     * five-second tick calls onStopCommand.
     */
    public void shutdownChecker() {
        boolean isDownloading = DownloadSongsManager.isDownloading();

        if (mClients.size() < 1 && !isDownloading && !MediaPlayerManager.isPlaying()) {
            onStopCommand();
        }
    }
}
