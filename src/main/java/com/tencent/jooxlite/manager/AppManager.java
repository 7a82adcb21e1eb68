/*
 * Connects the main screen to the background AppService. It binds to the service on start, sends
 * it numbered commands through a Messenger, and holds those commands in a queue until the
 * connection exists. The service's replies are handled in IncomingHandler on the main looper.
 * Around that loop it turns taps, launch intents and deep links into page navigation, player
 * commands and popups. The VIP, offline and mobile-data popups are each held back to one full
 * showing per ten minutes on the same day. A shared list of wait ids drives one loading view, and
 * three layouts (main, mods, log) are swapped by visibility. onStart must run before commands
 * reach the service, and onStop drops the binding, the navigation helper and the loading view.
 */
package com.tencent.jooxlite.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.images.WebImage;
import com.google.gson.Gson;
import com.tencent.jooxlite.InnerWebFragment;
import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.factory.DeeplinkFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Deeplink;
import com.tencent.jooxlite.jooxnetwork.api.model.NonVipUsage;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.DeepLinkObject;
import com.tencent.jooxlite.model.FetchDataObject;
import com.tencent.jooxlite.model.LastShown;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.model.WebviewAccessEvent;
import com.tencent.jooxlite.service.AppService;
import com.tencent.jooxlite.service.ConfigService;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.stats.NetworkStatsHistoryService;
import com.tencent.jooxlite.ui.account.AccountFragment;
import com.tencent.jooxlite.ui.account.FeedbackFragment;
import com.tencent.jooxlite.ui.account.SubscriptionFragment;
import com.tencent.jooxlite.ui.artist.ArtistViewFragment;
import com.tencent.jooxlite.ui.artists.CategoryFragment;
import com.tencent.jooxlite.ui.barcodereader.QrCodeReaderFragment;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.dialogs.ToastDialogFragment;
import com.tencent.jooxlite.ui.me.CreatePlaylistFragment;
import com.tencent.jooxlite.ui.me.FavouriteFragment;
import com.tencent.jooxlite.ui.me.MeFragment;
import com.tencent.jooxlite.ui.me.RecentFragment;
import com.tencent.jooxlite.ui.playlists.PlaylistSecondaryFragment;
import com.tencent.jooxlite.ui.playlists.PlaylistsFragment;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.ui.settings.SettingsFragment;
import com.tencent.jooxlite.ui.songs.SelectSongFragment;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;
import com.tencent.jooxlite.util.GenericUtils;
import com.tencent.jooxlite.util.Navigate;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.util.OsUtils;
import com.tencent.jooxlite.util.ShareUtils;
import com.tencent.jooxlite.util.ToastWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-activity state for the host activity and its fragment manager. Integer.MAX_VALUE is
 * used throughout as "nothing selected" for playlist, song, category and tag positions, and
 * several handlers test for it before falling back to position 0.
 */
public class AppManager {
    private static final String TAG = "AppManager";

    /**
     * Name of the JavaScript receiver in the mods page. onServiceConnected copies it to
     * AppService, and leftModsHandler wraps event JSON in a call to it.
     */
    public static final String modsJsCallback = "JOOXJSReceiver";

    /**
     * This is the activity's base context, not the activity itself, so activities started through
     * it need FLAG_ACTIVITY_NEW_TASK, as startOtherAppfromHere sets.
     */
    public final Context mContext;
    public final Resources resources;
    public Activity mActivity;
    /**
     * mService and mBound are set in onServiceConnected. Most player and favourite handlers check
     * mBound and silently do nothing while it is false; unlike raw service messages, those taps
     * are not queued.
     */
    public AppService mService;
    public boolean mBound;
    /**
     * Set through setModsMessenger and copied to AppService on each connect; onStop clears the
     * service's copy. sendMessageToMods drops messages while this is null.
     */
    public Messenger modsMessenger;
    /**
     * The handler is bound to the main looper, so every reply is handled on the UI thread.
     * mMessenger is the replyTo of every service message and the target of sendMessageToSelf.
     */
    public final IncomingHandler incomingHandler = new IncomingHandler();
    public final Messenger mMessenger = new Messenger(incomingHandler);
    /**
     * Null until the service connects and again after a disconnect. While it is null,
     * sendMessageToService stores messages in unsentMessages instead of sending them.
     */
    private Messenger mServiceMessenger;
    public ArrayList<Message> unsentMessages; //messages queued while the service is not connected
    public boolean forceRefresh = false;

    //Category Fragment
    public int lastCatClicked = Integer.MAX_VALUE; //Stores which category the user selected last.
    public int lastTagClicked = Integer.MAX_VALUE; //Stores which tag the user selected last.

    //ids of the tasks currently waiting on the loading view
    public List<Integer> waitIdentifier = Collections.synchronizedList(new ArrayList<Integer>(1));
    /**
     * Wait ids stored in waitIdentifier. The loading view stays visible until every shown id has
     * been removed. Note that the codes 4 and 8 also work as hide modes when passed through
     * setLoadingView.
     */
    public static final int WAIT_GENERAL = 0;
    public static final int WAIT_CLEAR_CACHE = 1;
    public static final int WAIT_FETCH_TOPLIST = 2;
    public static final int WAIT_DELETE_PLAYLIST = 3;
    public static final int WAIT_FETCH_IMAGE = 4;
    public static final int WAIT_FETCH_BANNER = 5;
    public static final int WAIT_SEARCH = 6;
    public static final int WAIT_CLEAR_DB = 7;
    public static final int WAIT_NETWORK_RETRY = 8;
    public static final int WAIT_LOAD_URL = 9;
    public static final int WAIT_ADD_PLAYLIST = 10;
    public static final int WAIT_FETCH_PLAYLIST = 11;
    public static final int WAIT_FETCH_ARTIST = 12;
    public static final int WAIT_FETCH_ALBUM = 13;
    public static final int WAIT_FETCH_TAG_CAT = 14;
    public static final int WAIT_FETCH_TAG = 15;
    public static final int WAIT_SAVE_PLAYLIST = 16;
    public static final int WAIT_REDIRECT = 17;

    /**
     * Increases by one for each toast dialog and is passed to ToastDialogFragment.newInstance, so
     * every toast gets a distinct number.
     */
    public int toastNum = 0;

    //UI
    public Navigate navigate;

    //Layouts
    public FrameLayout mainLayout;
    public ConstraintLayout modsLayout;
    public ConstraintLayout logLayout;
    public LinearLayout loadingView;
    public ConstraintLayout alertHolder;
    /**
     * Records which of the three layouts is showing. logNavigate and modsNavigate compare against
     * it to decide whether to go forward or back.
     */
    public int lastLayoutSelected = R.layout.activity_main;
    /**
     * When true, entering the mods view first sends message 3 with a fixed development server URL
     * and forces a reload.
     */
    public boolean debugMod = false;

    //debugging
    public ImageView playButtonView;
    public TextView modsUrlView;
    public ToggleButton clearDbButtonView;
    public ToggleButton clearCacheButtonView;

    //vip popup occurrence
    public ArrayList<LastShown> popupsShown = new ArrayList<LastShown>(0);

    //External Deeplink conversion
    public DeeplinkFactory deeplinkFactory;
    /**
     * A "yyyy-MM-dd HH:mm:ss" stamp of the last refresh request sent on leaving the mods view. It
     * is seeded with the current time on the first return.
     */
    public String lastDiscoverAutoRefresh;
    public boolean userAtMods = false;
    /**
     * Full timestamps of the last full offline and mobile-data alerts. Null means the alert has
     * not been shown yet, so the first call always shows it.
     */
    public String offlinePopupLastAt;
    public String mobidataPopupLastAt;

    //Fragment Manager
    public final FragmentManager fragmentManager;

    /**
     * canShowPlayer follows the service's player flag from message 66. leftModsHandler compares it
     * with modsShowPlayer to choose whether to send 66 with true or false.
     */
    public boolean canShowPlayer = true;
    public boolean modsShowPlayer = true;

    //reloadAndSeek: reload the current song and seek to reloadAndSeekTime
    public boolean reloadAndSeek = false;
    /**
     * Set from arg1 of message 84. It is sent back as arg1 of message 54 once IncomingHandler sees
     * a 4 "next" message.
     */
    public int reloadAndSeekTime = 0;

    /**
     * Takes the activity whose fragment manager all dialogs and pages use. Navigate is created
     * here and nulled by onStop, so navigation after onStop is skipped by the null checks spread
     * through this class.
     */
    public AppManager(Activity activity, FragmentManager fragmentManagerFromMain) {
        mActivity = activity;
        mContext = activity.getBaseContext();
        fragmentManager = fragmentManagerFromMain;
        resources = mActivity.getResources();
        navigate = new Navigate(fragmentManagerFromMain);
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext);
    }

    /**
     * Title, artist, album and artwork come from the song at the given positions. The stream URL
     * and custom data come from PlaylistManager's back-selected song, which Gson serializes and
     * JSONObject parses again. A JSONException returns null, so callers must handle a null result.
     */
    private MediaInfo buildMediaInfo(int playlistPosition, int songPosition) {
        log.d(TAG, "Cast buildMediaInfo");
        MediaMetadata metadata = new MediaMetadata(3); //music track
        SongObject song = PlaylistManager.getPlaylists().get(playlistPosition).getSongs().get(songPosition);
        String artist = song.getArtist();
        metadata.putString("com.google.android.gms.cast.metadata.ARTIST", artist);
        metadata.putString("com.google.android.gms.cast.metadata.TITLE", song.getTitle());
        metadata.putString("com.google.android.gms.cast.metadata.ALBUM_ARTIST", artist);
        metadata.putString("com.google.android.gms.cast.metadata.ALBUM_TITLE", song.getAlbumTitle());
        WebImage image = new WebImage(Uri.parse(song.getPicUrl()));
        metadata.addImage(image);
        metadata.addImage(image);
        int durationMs = song.getDurationMs();
        SongObject backSelectedSongObject = PlaylistManager.getBackSelectedSongObject();
        try {
            return new MediaInfo.Builder(backSelectedSongObject.url)
                    .setStreamType(1)
                    .setContentType("audio/ogg")
                    .setMetadata(metadata)
                    .setStreamDuration(durationMs)
                    .setCustomData(new JSONObject(new Gson().toJson(backSelectedSongObject)))
                    .build();
        } catch (JSONException e) {
            log.e(TAG, "Got a error we should never get cause the JSON object should be perfect");
            return null;
        }
    }

    private void loadRemoteMedia(int playlistPosition, int songPosition, int seekPosition, boolean autoPlay) {
        log.d(TAG, "Cast loadRemoteMedia");
        if (mBound) {
        }
    }

    /**
     * Reads the launching intent. onServiceConnected calls this, so the service messenger is
     * already set when a link redirect sends messages. A VIEW intent becomes a DeepLinkObject
     * redirect only when its URI has a query, and a VIEW intent without one does nothing. MAIN and
     * SEND only log, and the custom "scan" action opens the QR reader.
     */
    public void activityIntentHandler() {
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "android.intent.action.MAIN":
                        log.d(TAG, "Main intent received. Normal start");
                        break;
                    case "android.intent.action.SEND":
                        log.d(TAG, "Handling intent to send: " + intent.getDataString());
                        break;
                    case "android.intent.action.VIEW":
                        Uri data = intent.getData();
                        if (data.getQuery() != null) {
                            redirect(new DeepLinkObject(data));
                        }
                        break;
                    case "scan":
                        log.d(TAG, "Handling intent to scan");
                        if (navigate != null) navigate.page(QrCodeReaderFragment.class.getName());
                        break;
                    default:
                        log.e(TAG, "ActivityIntent unhandled " + action);
                        break;
                }
            }
        }
    }

    //leftMods is true when the user returns from the mods view to the app
    public void leftModsHandler(boolean leftMods) {
        // The event flag is the inverse of leftMods. On leaving mods, 66 with true is sent only
        // when the player is hidden. On entering, 66 goes out with false when the player is shown
        // but modsShowPlayer is false, and with true in the reverse case. When the two flags
        // agree, no 66 is sent.
        WebviewAccessEvent entryAlert = new WebviewAccessEvent(!leftMods);
        if (leftMods) {
            if (!canShowPlayer) {
                sendMessageToService(66, 1, 0, true);
            }
        } else {
            if (canShowPlayer && !modsShowPlayer) {
                sendMessageToService(66, 1, 0, false);
            } if (!canShowPlayer && modsShowPlayer) {
                sendMessageToService(66, 1, 0, true);
            }
        }
        // The mods page receives the event as a JavaScript call string: the receiver name with the
        // event JSON in single quotes as its argument. The service gets the same event object as
        // message 91.
        sendMessageToMods(2, 0, 0, "JOOXJSReceiver('"+ GenericUtils.toJson(entryAlert, true)+"')");
        sendMessageToService(91, 0, 0, entryAlert);
    }

    /**
     * A bound service is told to exit (message 5, arg1 1) before the splash activity starts.
     * finishAffinity then closes this task's activities, so the app comes back up from the splash
     * screen.
     */
    public void restart() {
        if (mBound) {
            log.d(TAG, "Sending exit restart");
            sendMessageToService(5, 1, 0, null); //ignore result
        }
        Intent intent = new Intent(mContext, SplashScreenActivity.class);
        mActivity.startActivity(intent);
        mActivity.finishAffinity();
    }

    /**
     * Sends 19 with arg1 2, the same pair sent by the pause branch of playButtonClickHandler and
     * by the pauseMusic link. It then logs out and restarts.
     */
    public void clearAuthButtonClickHandler() {
        sendMessageToService(19, 2, 0, null);
        AuthManager.getInstance().logout();
        restart();
    }

    /**
     * Opens the subscription (purchase) screen, as asked for by a mod.
     */
    public void showSubscription() {
        if (navigate != null) navigate.page(SubscriptionFragment.class.getName());
    }

    /**
     * Toggles between the main and log layouts. The mods layout is hidden on both paths, and
     * lastLayoutSelected records the result for the next toggle.
     */
    public void logNavigate() {
        if (lastLayoutSelected == R.layout.fragment_dev_settings) { //navigate back
            showHideLayout(modsLayout, 2);
            showHideLayout(logLayout, 2);
            showHideLayout(mainLayout, 1);
            lastLayoutSelected = R.layout.activity_main;
        } else { //navigate to log
            showHideLayout(mainLayout, 2);
            showHideLayout(modsLayout, 2);
            showHideLayout(logLayout, 1);
            lastLayoutSelected = R.layout.fragment_dev_settings;
        }
    }

    /**
     * Binding is asynchronous, so onServiceConnected runs later, and messages sent before then are
     * queued by sendMessageToService. BIND_AUTO_CREATE creates the service if it is not already
     * running.
     */
    public void onStart() {
        log.d(TAG, "AppManager onStart");
        Intent intent = new Intent(mContext, AppService.class);
        intent.setAction("start");
        mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // The network-history service is started separately. startService can throw
        // IllegalStateException when the system refuses a background start; that is only logged,
        // so the binding above still stands.
        try {
            Intent onlyoncetoseehistory = new Intent(mContext, NetworkStatsHistoryService.class);
            onlyoncetoseehistory.setAction("start");
            mContext.startService(onlyoncetoseehistory);
        } catch (IllegalStateException ise) {
            log.e(TAG, "IllegalState starting network history service. "+ise.getMessage());
        }
    }

    /**
     * The steps run in order while mService and the messenger are still set: clear the service's
     * mods messenger, cancel downloads, send message 2, then release the binding. navigate and
     * loadingView are nulled even when unbound, so later navigation and loading-view calls fall
     * through their null checks.
     */
    public void onStop() {
        log.d(TAG, "onStop");
        if (mBound) {
            AppService.modsMessenger = null;
            DownloadSongsManager dm = mService.downloadSongsManager;
            if (dm != null) {
                dm.cancelAllDownloads(); //clean up the slate
            }
            sendMessageToService(2, 0, 0, null);
            try {
                // unbindService throws IllegalArgumentException when this connection is not
                // registered. It is only logged, so mBound is still reset below.
                mContext.unbindService(serviceConnection);
            } catch (IllegalArgumentException arge) {
                log.e(TAG, "Error unbinding service. "+arge.getMessage());
            }
            mBound = false;
        }
        navigate = null;
        loadingView = null;
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            log.d(TAG, "AppService connected");
            AppService.LocalBinder binder = (AppService.LocalBinder) service;
            // The local binder gives both the service object and a separate IBinder for the
            // service's Handler. That IBinder is wrapped as the Messenger that
            // sendMessageToService uses.
            IBinder iBinder = binder.getBinder();
            mService = binder.getService();
            mBound = true;

            mServiceMessenger = new Messenger(iBinder); // the Messenger for AppService Handler
            // Message 1 goes out first. The mods wiring and the launch intent follow, and any
            // messages they send go straight out because the messenger is now set. The backlog
            // queued while disconnected is flushed only after them.
            sendMessageToService(1, 0, 0, null);
            AppService.modsMessenger = modsMessenger;
            AppService.modsJsCallback = modsJsCallback;
            activityIntentHandler();

            //resend the messages queued while the service was not connected
            if (unsentMessages != null && !unsentMessages.isEmpty()) {
                // Each queued message is sent once. A RemoteException drops that message with a
                // log, and the list is cleared afterwards so nothing is sent a second time on a
                // later connection.
                for(int i = 0; i < unsentMessages.size(); i++) {
                    try {
                        log.d(TAG, "Attempting resend of unsent message "+unsentMessages.get(i).what);
                        mServiceMessenger.send(unsentMessages.get(i));
                    } catch (RemoteException e) {
                        log.e(TAG, "ServiceMessage error on "+unsentMessages.get(i).what+": "+e.getMessage());
                    }
                }
                unsentMessages.clear();
            }

            // Ends the connect sequence with message 4 carrying "next". IncomingHandler's case 4
            // finishes a pending reload-and-seek when a 4 "next" message arrives.
            sendMessageToService(4, 1, 0,"next");
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            log.d(TAG, "AppService disconnected");
            mBound = false;
            mServiceMessenger = null;
            mService = null;
        }
    };

    /**
     * Dispatches on msg.what for replies from the service and for messages from sendMessageToSelf.
     * Codes not listed fall to Handler's default handleMessage.
     */
    public class IncomingHandler extends Handler { // Handler of incoming messages from service.
        public IncomingHandler() {
            // Ensure callbacks run on the main thread to make UI updates safe.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            FetchDataObject fetchDataObject;
            int selectedPosition;
            switch (msg.what) {
                // Only a "next" payload matters. If case 84 left a reload pending, the flag is
                // cleared and 54 is sent with the stored seek time.
                // setLoadingView(WAIT_NETWORK_RETRY) then uses mode "8" with wait id 0, which
                // removes the id 0 that case 84 showed through changeWaitIndicator("0").
                case 4:
                    if (TextUtils.equals((String) msg.obj, "next")) {
                        if (reloadAndSeek) {
                            reloadAndSeek = false;
                            sendMessageToService(54, reloadAndSeekTime, 0, null);
                            setLoadingView(AppManager.WAIT_NETWORK_RETRY);
                        }
                    }
                    break;
                case 5:
                    // With arg2 zero or below, as from shutdownAlert's sendMessageToSelf(5, 0, 0),
                    // the exit is first forwarded to the service with the same args; a positive
                    // arg2 skips that. Either way onStop unbinds and shutdown ends the process, so
                    // nothing runs after this case.
                    if (msg.arg2 <= 0) {
                        log.d(TAG, "Sending exit to service");
                        sendMessageToService(5, msg.arg1, msg.arg2, null);
                    } else {
                        log.d(TAG, "Exiting");
                    }
                    onStop(); //will request a disconnect from the service
                    shutdown();
                    break;

                case 15:
                    // The payload is unboxed as Boolean. Only true sends message 83; a null or
                    // false payload sends nothing.
                    if (msg.obj != null && (Boolean) msg.obj) {
                        sendMessageToService(83, 1, 0, null);
                    }
                    break;

                case 16:
                    // A failed track load clears WAIT_LOAD_URL, shows a short toast and sends 4
                    // with "next" to the service.
                    log.e(TAG, "Load url failure "+PlaylistManager.getBackSelectedPlaylist()+" "+PlaylistManager.getBackSelectedSong());
                    changeWaitIndicator("hide", WAIT_LOAD_URL);
                    Toast.makeText(mContext, "Unable to load track", Toast.LENGTH_SHORT).show();
                    sendMessageToService(4, 0, 0, "next");
                    break;

                case 37:
                    // The debug clear-database toggle is set back to unchecked, when it exists,
                    // before the WAIT_CLEAR_DB id is removed.
                    if (clearDbButtonView != null) {
                        clearDbButtonView.setChecked(false);
                    }
                    Toast.makeText(mContext, "Database cleared", Toast.LENGTH_LONG).show();
                    changeWaitIndicator("hide", WAIT_CLEAR_DB);
                    break;

                case 39:
                    if (clearCacheButtonView != null) clearCacheButtonView.setChecked(false);
                    changeWaitIndicator("hide", WAIT_CLEAR_CACHE);
                    break;

                // Chooses the toast text. The multi-song text is used when more than one song was
                // selected, otherwise the single-song text. When arg2 is the position of the
                // "favourite" playlist, the favourite text replaces both. Example: 3 songs added
                // to an ordinary playlist show added_multi_to_playlist, while any count added to
                // favourites shows added_to_fav.
                case 42:
                    changeWaitIndicator("hide", WAIT_ADD_PLAYLIST);
                    selectedPosition = msg.arg2;
                    fetchDataObject = (FetchDataObject) msg.obj;
                    int resMsg;
                    if (fetchDataObject != null &&  fetchDataObject.amountSelected > 1) {
                        resMsg = R.string.added_multi_to_playlist;
                    } else {
                        resMsg = R.string.added_one_to_playlist;
                    }

                    //If adding to the favourites special message
                    List<PlaylistObject> currentPlaylists = PlaylistManager.getPlaylists();
                    // arg2 is the target playlist position, as favouriteSongButtonClickHandler
                    // sends it. The size check keeps an out-of-range position from reaching get.
                    if (currentPlaylists != null && currentPlaylists.size() > selectedPosition && currentPlaylists.get(selectedPosition).getId().equals("favourite")) {
                        resMsg = R.string.added_to_fav;
                    }

                    ToastDialogFragment toastDialogFragment = ToastDialogFragment.newInstance(3, mActivity.getResources().getString(resMsg));
                    if (!toastDialogFragment.isAdded()) {
                        toastDialogFragment.show(fragmentManager, "toastDialogFragment");
                    } else {
                        log.e(TAG, "dialog already added");
                    }
                    break;

                case 60:
                    // Only arg1 2 leads to the throttled offline alert; any other arg1 is ignored.
                    if (msg.arg1 == 2) {
                        offlinePopupInfrequent();
                    }
                    break;

                case 66:
                    // arg2 decides whether modsShowPlayer changes. With a payload, canShowPlayer
                    // takes the payload and modsShowPlayer copies it when 0 < arg2 < MAX_VALUE.
                    // Without a payload, only modsShowPlayer changes, to the opposite of
                    // canShowPlayer, under the same arg2 range.
                    int showPlayer = msg.arg2;
                    if (msg.obj != null) {
                        boolean playerShown = (boolean) msg.obj;
                        canShowPlayer = playerShown;
                        if (showPlayer > 0 && showPlayer < Integer.MAX_VALUE) {
                            modsShowPlayer = canShowPlayer;
                        }
                    } else {
                        if (showPlayer > 0 && showPlayer < Integer.MAX_VALUE) {
                            modsShowPlayer = !canShowPlayer;
                        }
                    }
                    break;

                case 69:
                    // Skipped entirely when offline. arg1 names the next playlist position, which
                    // is opened only if it differs from the back-selected playlist and is in
                    // range. The optional payload is passed on as the page's itemObj.
                    if (NetworkUtils.isOffline(mContext)) {
                        log.d(TAG, "NOT navigating to next playlist");
                    } else {
                        int nextPlaylistPosition = msg.arg1;
                        if (nextPlaylistPosition != PlaylistManager.getBackSelectedPlaylist() && nextPlaylistPosition < PlaylistManager.getPlaylists().size()) {
                            log.d(TAG, "Automatic navigation to next playlist");
                            PlaylistObject playlistObject = PlaylistManager.getPlaylists().get(nextPlaylistPosition);
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("itemId", playlistObject.getId());
                                bundle.putString("itemType", playlistObject.getType());
                                if (msg.obj != null) bundle.putSerializable("itemObj", (FetchDataObject) msg.obj);
                                navigate.page(PlaylistViewFragment.class.getName(), bundle);
                            } catch (Exception fme) {
                                log.e(TAG, "Exception displaying next playlist. "+fme.getMessage());
                            }
                        } else {
                            log.d(TAG, "Not navigating to same playlist");
                        }
                    }
                    break;

                case 75:
                    // The payload names the limit type, which selects the non-VIP config. The six
                    // per-collection limits and the empty string show the play-limit popup with
                    // the configured text, then send 69 to the service with both args MAX_VALUE.
                    // Any other type only loads the config and does nothing more.
                    String limitType = (String) msg.obj;
                    ConfigService configService = new ConfigService(mContext);
                    NonVipUsage nonVipConfig = configService.getLocalConfig().getNonVipUsage(limitType, mContext);
                    switch(limitType) {
                        case "playlist_consecutive":
                        case "playlist_per_interval":
                        case "album_consecutive":
                        case "album_per_interval":
                        case "artist_consecutive":
                        case "artist_per_interval":
                        case "":
                            displayVipOnlyDialog(nonVipConfig.getPopupMsg(), R.drawable.popup_play_limit_image, "skip limit");
                            sendMessageToService(69, Integer.MAX_VALUE, Integer.MAX_VALUE, null);
                            try {
                                // The anonymous object holds the class name and limit type handed
                                // to the event log. Exceptions and Errors from logging are caught
                                // so they cannot undo the popup and message above.
                                EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.DAILY_LIMIT_NOTIFICATION, new Object() {
                                    public final String className = TAG;
                                    public final String vipLimitType = limitType;
                                }));
                            } catch (Exception exc) {
                                log.e(TAG, "Exc logging limit-notify. "+exc.getMessage());
                            } catch (Error err) {
                                log.e(TAG, "Err logging limit-notify. "+err.getMessage());
                            }
                            break;
                    }
                    break;

                case 79:
                    // Reloads the visible page with refresh=true through onRefreshListener.
                    onRefreshListener();
                    break;

                case 84:
                    log.d(TAG, "MSG_RELOAD_AND_SEEK");
                    // Stores the seek target. If the player is playing, the play handler runs with
                    // state true and playlist argument 0. The loading view is then shown under
                    // wait id 0, and message 15 asks the service to load the back-selected
                    // playlist and song again. Case 4 finishes the sequence when "next" arrives.
                    reloadAndSeek = true;
                    reloadAndSeekTime = msg.arg1;

                    if (MediaPlayerManager.isPlaying()) {
                        playButtonClickHandler(true, 0);
                    }

                    changeWaitIndicator("0");

                    int backPlay = PlaylistManager.getBackSelectedPlaylist();
                    int backSong = PlaylistManager.getBackSelectedSong();
                    sendMessageToService(15, backPlay, backSong, null);
                    break;

                case 55:
                    // arg2 above zero turns dimming off, and arg1 is the wait id. WAIT_GENERAL
                    // becomes mode "0", which shows the view. doDim becomes the view's clickable
                    // flag, so a dimmed loading view takes the touches meant for the views under
                    // it.
                    boolean dim = true;
                    if (msg.arg2 > 0) dim = false;
                    setLoadingView(WAIT_GENERAL, msg.arg1, dim);
                    break;
                case 56:
                    // WAIT_NETWORK_RETRY becomes mode "8", a hide mode. It removes wait id arg1
                    // and hides the view once no ids remain.
                    setLoadingView(WAIT_NETWORK_RETRY, msg.arg1);
                    break;
                case 57:
                    // A positive arg1 sends "pause" to the service and shows the throttled
                    // mobile-data alert; zero or less does nothing.
                    if (msg.arg1 > 0) {
                        log.d(TAG, "Cancelled downloading via mobile");
                        sendMessageToService(4, 0, 0, "pause");
                        mobidataPopupInfrequent();
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    //returns true if the alert was shown
    public boolean offlinePopupInfrequent() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat dateDFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat dateTFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

        // The first call seeds the epoch day, formatted with no time part. It parses to a day
        // before today, so the minute test is skipped and the alert shows.
        if (offlinePopupLastAt == null)
            offlinePopupLastAt = dateDFormat.format(new Date(0)); //make offlinePopupLastAt happen 1st time
        String dateNow = dateDFormat.format(new Date());
        String timeNow = dateTFormat.format(new Date());

        boolean hideAlert = false;
        try {
            // parse reads only the leading yyyy-MM-dd of a stored "yyyy-MM-dd HH:mm:ss" stamp,
            // because DateFormat.parse(String) ignores trailing text. Only a stamp from today or
            // later goes on to the minute test.
            if (dateDFormat.parse(offlinePopupLastAt).compareTo(dateDFormat.parse(dateNow)) >= 0) {    //yes care for same day dates!
                // The two groups capture a "dd:dd:" run. In the full stamp the only such run is
                // the hour and minute, and in the "HH:mm:ss" string for now it is the same pair.
                Pattern timePattern = Pattern.compile(".*(\\d{2}):(\\d{2}):.*"); //group 1 and 2

                Matcher timeOfLast = timePattern.matcher(offlinePopupLastAt);
                if (timeOfLast.matches()) {
                    String hString = timeOfLast.group(1);
                    String mString = timeOfLast.group(2);
                    int hour = 0;
                    int minute = 0;
                    try {
                        hour = Integer.parseInt(hString);
                        minute = Integer.parseInt(mString);
                    } catch (NumberFormatException nfe) {
                        hour = 0;
                    }

                    Matcher timeOfNow = timePattern.matcher(timeNow);
                    if (timeOfNow.matches()) {
                        String hStringNow = timeOfNow.group(1);
                        String mStringNow = timeOfNow.group(2);
                        int hourNow = 0;
                        int minuteNow = 0;
                        try {
                            hourNow = Integer.parseInt(hStringNow);
                            minuteNow = Integer.parseInt(mStringNow);
                        } catch (NumberFormatException nfe) {
                            log.e(TAG, "hour/minuteNow not a number");
                            minuteNow = 0;
                            hourNow = 0;
                        }

                        //hide when the last popup was at most 10 minutes ago
                        int nowTimeSeconds = (hourNow * 60) + minuteNow;
                        int nowTimeLast = (hour * 60) + minute;
                        int difference = nowTimeSeconds - nowTimeLast;
                        if (difference <= 10) {
                            hideAlert = true;
                        }
                    }
                }
            }
        } catch (ParseException pe) {
        }

        // Only a full alert updates offlinePopupLastAt, so a run of toasts does not move the
        // window: the next full alert is due more than 10 minutes after the last full one.
        if (!hideAlert) {
            log.d(TAG, "Showing offline alert to user");
            offlinePopupLastAt = dateFormat.format(new Date());

            String offlineAlert = resources.getString(R.string.offline);
            String offlineAlertMsg = resources.getString(R.string.offline_mode_notification);
            alert(offlineAlert, offlineAlertMsg);
        } else {
            log.d(TAG, "Not showing offline alert to user again");
            ToastWrapper.warning(mActivity, R.string.offline_mode_description);
        }
        return !hideAlert;
    }

    //returns true if the alert was shown
    public boolean mobidataPopupInfrequent() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat dateDFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat dateTFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

        // Seeded with the epoch day on the first call, so the first mobile-data alert always shows
        // in full.
        if (mobidataPopupLastAt == null) mobidataPopupLastAt = dateDFormat.format(new Date(0)); //make mobidataPopupLastAt happen 1st time
        String dateNow = dateDFormat.format(new Date());
        String timeNow = dateTFormat.format(new Date());

        boolean hideAlert = false;
        try {
            if (dateDFormat.parse(mobidataPopupLastAt).compareTo(dateDFormat.parse(dateNow)) >= 0) {    //yes care for same day dates!
                Pattern timePattern = Pattern.compile(".*(\\d{2}):(\\d{2}):.*"); //group 1 and 2

                Matcher timeOfLast = timePattern.matcher(mobidataPopupLastAt);
                if (timeOfLast.matches()) {
                    String hString = timeOfLast.group(1);
                    String mString = timeOfLast.group(2);
                    int hour = 0;
                    int minute = 0;
                    try {
                        hour = Integer.parseInt(hString);
                        minute = Integer.parseInt(mString);
                    } catch (NumberFormatException nfe) {
                        hour = 0;
                    }

                    Matcher timeOfNow = timePattern.matcher(timeNow);
                    if (timeOfNow.matches()) {
                        String hStringNow = timeOfNow.group(1);
                        String mStringNow = timeOfNow.group(2);
                        int hourNow = 0;
                        int minuteNow = 0;
                        try {
                            hourNow = Integer.parseInt(hStringNow);
                            minuteNow = Integer.parseInt(mStringNow);
                        } catch (NumberFormatException nfe) {
                            log.e(TAG, "hour/minuteNow not a number");
                            minuteNow = 0;
                            hourNow = 0;
                        }

                        //hide when the last popup was at most 10 minutes ago
                        int nowTimeSeconds = (hourNow * 60) + minuteNow;
                        int nowTimeLast = (hour * 60) + minute;
                        int difference = nowTimeSeconds - nowTimeLast;
                        if (difference <= 10) {
                            hideAlert = true;
                        }
                    }
                }
            }
        } catch (ParseException pe) {
        }

        // The stamp changes only for a full showing, which starts a new 10-minute window.
        if (!hideAlert) {
            log.d(TAG, "Showing mobile-data alert to user");
            mobidataPopupLastAt = dateFormat.format(new Date());
            mobileDataAlert();
        } else {
            //we will throw a toast for the user
            log.d(TAG, "Not showing mobile-data alert to user again. Only toast");
            ToastWrapper.warning(mActivity, R.string.mobile_data_disabled_toast);
        }
        return !hideAlert;
    }

    /**
     * Only stores the messenger. AppService receives it at the next onServiceConnected, which
     * copies it across.
     */
    public void setModsMessenger(Messenger modsInMessenger) {
        modsMessenger = modsInMessenger;
    }

    /**
     * Reloads the visible page by navigating to it again with its own arguments plus refresh=true.
     * Example: a playlist page opened with itemId and itemType reopens with those keys and
     * refresh. A fragment missing for the current tag throws inside the try and is only logged.
     */
    public void onRefreshListener() {
        try {
            if (navigate == null) {
                log.e(TAG, "navigate or currentFragment null while refreshing");
                return;
            }
            String currentFragment = navigate.getCurrentFragmentName();
            if (currentFragment == null) return;
            log.d(TAG, "Refreshing...");
            Fragment frag = fragmentManager.findFragmentByTag(currentFragment);
            Bundle args = frag.getArguments();

            // Pages opened without a bundle have no arguments, so a new Bundle is made to carry
            // the refresh flag.
            if (args == null) args = new Bundle();
            args.putBoolean("refresh", true);
            navigate.page(currentFragment, args);

        } catch (Exception e) {
            Log.d(TAG, "failed tor refresh: " + e.getMessage());
        }
    }

    public boolean isModsVisible() {
        // Finds the mods fragment by its class name as the tag. It counts as showing only when it
        // is added and isVisible returns true.
        Fragment modsFragment = fragmentManager.findFragmentByTag(ModsFragment.class.getName());
        return modsFragment != null && modsFragment.isVisible();
    }

    /**
     * Posts into this manager's own handler, so the message is handled later on the main looper,
     * not inline. shutdownAlert uses this to send the exit through case 5.
     */
    public void sendMessageToSelf(int what, int arg1, int arg2, Object obj) {
        Message msg = Message.obtain(null, what, arg1, arg2, obj);
        try {
            mMessenger.send(msg);
        } catch (RemoteException e) {
            log.e(TAG, "Error sending self message: " + e.getMessage());
        }
    }

    /**
     * Unlike service messages, mods messages are not queued: with no messenger they are logged and
     * lost.
     */
    public void sendMessageToMods(int what, int arg1, int arg2, Object obj) {
        Message msg = Message.obtain(null, what, arg1, arg2, obj);
        if (modsMessenger != null) {
            try {
                modsMessenger.send(msg);
            } catch (RemoteException e) {
                log.e(TAG, "Error sending mods message: " + e.getMessage());
            }
        } else {
            log.e(TAG, "Error sending mods message: modsMessenger null");
        }
    }

    /**
     * replyTo lets the service answer into IncomingHandler. While unbound, the Message is kept as
     * built and sent by onServiceConnected in the order it was queued.
     */
    public void sendMessageToService(int what, int arg1, int arg2, Object obj) {
        Message msg = Message.obtain(null, what);
        msg.replyTo = mMessenger;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;

        //queue the message while the service is not connected
        if (mServiceMessenger != null) {
            try {
                mServiceMessenger.send(msg);
            } catch (RemoteException e) {
                log.d(TAG, "ServiceMessage error on " + what + ": " + e.getMessage());
            }
        } else {
            log.w(TAG, "mServiceMessenger null add unsent message " + what);
            // The list is created on the first queued message and reused after onServiceConnected
            // clears it.
            if (unsentMessages == null) unsentMessages = new ArrayList<Message>(1);
            unsentMessages.add(msg);
        }
    }

    /**
     * Passes 0 as the playlist argument, which becomes arg1 of message 19 on the play path.
     */
    public boolean playButtonClickHandler(boolean toggleState) {
        return playButtonClickHandler(toggleState, 0);
    }

    /**
     * Toggles the favourite state of the song at the given positions. To add, it sends 78 with
     * arg1 0, then 42 with a boolean mask the size of the source playlist and the favourite
     * playlist as arg2. To remove, it sends 78 with arg1 1 and 62 with the favourite position and
     * the song id. Returns true only for an add; removals, out-of-range positions and an unbound
     * service return false.
     */
    public boolean favouriteSongButtonClickHandler(int lastSelectedPlaylistPosition, int lastSelectedSongPosition) {
        log.d(TAG,"favouriteSongButtonClickHandler: playlist "+lastSelectedPlaylistPosition + " song "+lastSelectedSongPosition);
        boolean success = false;
        boolean isFav = false;
        if (mBound) {
            int playlistPositionFavourite = PlaylistManager.getPlaylistPositionById("favourite");

            List<PlaylistObject> personalPlaylists = PlaylistManager.getPlaylists();
            if (personalPlaylists != null && personalPlaylists.size() > lastSelectedPlaylistPosition) {
                PlaylistObject playlistWithSong = personalPlaylists.get(lastSelectedPlaylistPosition); //the playlist which is attached to play
                if (playlistWithSong == null) {
                    return success;
                } else {

                    ArrayList<SongObject> listOfSongs = playlistWithSong.getSongs();
                    if (listOfSongs.size() > lastSelectedSongPosition) {
                        SongObject selectedSong = listOfSongs.get(lastSelectedSongPosition);

                        isFav = isSongFavourite(selectedSong.getId());

                        if (!isFav) {
                            sendMessageToService(78, 0, Integer.MAX_VALUE, selectedSong.getId()); //fav added
                            // Only the chosen index is true. Example: a 5-song playlist and song
                            // index 2 give [false, false, true, false, false], so the service
                            // copies only that song.
                            boolean[] bas = new boolean[playlistWithSong.getSongs().size()];
                            bas[lastSelectedSongPosition] = true;
                            sendMessageToService(42, lastSelectedPlaylistPosition, playlistPositionFavourite, bas);
                            success = true;
                        } else {
                            sendMessageToService(78, 1, Integer.MAX_VALUE, selectedSong.getId()); //fav remove
                            sendMessageToService(62,playlistPositionFavourite,Integer.MAX_VALUE, selectedSong.getId());
                        }
                    }
                }
            }
        }
        return success;
    }

    /**
     * Shows only when alertHolder has been set. Its callbacks do nothing, so the dialog is purely
     * informational. It is shown under the tag "dialog" unless the activity is finishing.
     */
    public void alert(String title, String text) {
        if (alertHolder != null && LayoutInflater.from(mActivity) != null) {
            DialogsFragment newDialog = DialogsFragment.newInstance(2, mActivity, null, title, text, 0, new DialogsFragment.DialogCallbackListener() {
                @Override
                public void close() {

                }

                @Override
                public void ok() {

                }

                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            if (!newDialog.isAdded() && !mActivity.isFinishing()) {
                newDialog.show(fragmentManager, "dialog");
            } else {
                log.e(TAG, "dialog already added");
            }
        }
    }

    /**
     * Needs the binding and in-range positions; otherwise returns false. It resolves the song id
     * and defers to the id overload.
     */
    public boolean isSongFavourite(int selectedPlaylist, int selectedSongPosition) {
        if (mBound) {
            List<PlaylistObject> personalPlaylists = PlaylistManager.getPlaylists();
            if (personalPlaylists != null && personalPlaylists.size() > selectedPlaylist) {
                PlaylistObject playlistWithSong = personalPlaylists.get(selectedPlaylist);
                if (playlistWithSong == null) {
                    return false;

                } else {
                    ArrayList<SongObject> listOfSongs = playlistWithSong.getSongs();
                    if (listOfSongs.size() > selectedSongPosition) {
                        SongObject selectedSong = listOfSongs.get(selectedSongPosition);
                        return isSongFavourite(selectedSong.getId());

                    }
                }
            }
        }
        return false;
    }

    /**
     * Scans every playlist whose id is "favourite" and compares song ids with equals, returning
     * true at the first match. With no playlists or no match the result is false. Unlike the
     * position overload, this works without the service binding.
     */
    public boolean isSongFavourite(String compareId) {
        List<PlaylistObject> personalPlaylists = PlaylistManager.getPlaylists();
        if (personalPlaylists != null) {
            for (int o=0; o < personalPlaylists.size(); ++o) {
                PlaylistObject officializationPlaylist = personalPlaylists.get(o);
                if (officializationPlaylist.getId().equals("favourite") ) {
                    ArrayList<SongObject> officialSongs = officializationPlaylist.getSongs();
                    if (officialSongs.size() > 0) {
                        for (int s=0; s < officialSongs.size(); ++s) {
                            SongObject checkSong = officialSongs.get(s);
                            if (checkSong.getId().equals(compareId)) return true;
                        }
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }

    public void loadSong(int selectedPlaylistPosition, int selectedSongPosition) {
        loadSong(selectedPlaylistPosition, selectedSongPosition, true);
    }

    /**
     * Records the positions as last selected before asking the service (message 15) to load them.
     * The Boolean payload says whether to play after loading. Nothing is recorded or sent while
     * unbound.
     */
    public void loadSong(int selectedPlaylistPosition, int selectedSongPosition, boolean playAfterLoad) {
        if (mBound) {
            PlaylistManager.lastSelectedPlaylistPosition = selectedPlaylistPosition;
            PlaylistManager.lastSelectedSongPosition = selectedSongPosition;
            sendMessageToService(15, selectedPlaylistPosition, selectedSongPosition, playAfterLoad);
        }
    }

    //player starter from main
    public void songButtonClickedHandler(int selectedPlaylistPosition, int selectedSongPosition) {
        // songButtonClickHandler reads the playlist from PlaylistManager's front selection rather
        // than from a parameter, so the front selection is aligned first, then the click is
        // handled as a user click.
        if (mBound) {
            if (selectedPlaylistPosition != PlaylistManager.getFrontSelectedPlaylist()) {
                log.e(TAG, "forgot to select a playlist oncreate");
                PlaylistManager.setFrontSelectedPlaylist(selectedPlaylistPosition);
            }
            songButtonClickHandler(true, selectedSongPosition);
        }
    }

    /**
     * Does not need the binding. A null list or an out-of-range position returns false.
     */
    public boolean isPlaylistSubscribed(int lastSelectedPlaylistPosition) {
        List<PlaylistObject> playlists = PlaylistManager.getPlaylists();
        if (playlists != null && playlists.size() > lastSelectedPlaylistPosition) {
            PlaylistObject playlist = playlists.get(lastSelectedPlaylistPosition);
            return playlist.isSubscribed();

        }
        return false;
    }

    /**
     * The wait code becomes the mode string for changeWaitIndicator, with wait id 0. Code 0 shows
     * the view, 4 and 8 hide it, and any other code falls to the default hide.
     */
    public void setLoadingView(int waitCode) {
        changeWaitIndicator("" + waitCode, 0, false);
    }

    public void setLoadingView(int waitCode, boolean doDim) {
        changeWaitIndicator("" + waitCode, 0, doDim);
    }

    public void setLoadingView(int waitCode, int waitId) {
        setLoadingView(waitCode, waitId, false);
    }

    public void setLoadingView(int waitCode, int waitId, boolean doDim) {
        changeWaitIndicator("" + waitCode, waitId, doDim);
    }

    /**
     * Uses wait id 0 and no dimming. Case 84 shows the view this way, with mode "0".
     */
    public void changeWaitIndicator(String mode) {
        changeWaitIndicator(mode, 0, false);
    }

    public void changeWaitIndicator(String mode, int waitId) {
        changeWaitIndicator(mode, waitId, false);
    }

    /**
     * Counts the loading view's users by wait id. Show modes add the id once, ignoring duplicates,
     * and make the view visible. Hide modes remove the id and hide the view only when none remain.
     * Stop modes remove the id and hide the view regardless, and clear empties the list and hides
     * it. Example: ids [2, 9]; hiding 2 leaves [9] and the view stays; hiding 9 empties the list
     * and hides it.
     */
    public void changeWaitIndicator(String mode, int waitId, boolean doDim) {
        switch (mode) {
            case "0":
            case "start":
                log.d(TAG, "loadingView show ("+waitId+") itemcount "+waitIdentifier.size());
                if (!waitIdentifier.contains(waitId)) waitIdentifier.add(waitId);
                // Posted to the UI thread because callers include redirect's pass on the client
                // executor. loadingView is checked again inside because onStop may null it before
                // the runnable runs.
                if (loadingView != null) mActivity.runOnUiThread(() -> {
                    if (loadingView != null) {
                        loadingView.setClickable(doDim);
                        loadingView.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case "4":
            case "8":
            case "hide":
                log.d(TAG, "loadingView hide ("+waitId+") itemcount "+waitIdentifier.size());
                if (waitIdentifier.contains(waitId)) {
                    waitIdentifier.remove(Integer.valueOf(waitId)); //ints is treated as index if not converted to Integer Object
                    if (waitIdentifier.isEmpty()) {
                        log.d(TAG, "hiding loadingView");
                        if (loadingView != null) mActivity.runOnUiThread(() -> {
                            if (loadingView != null) loadingView.setVisibility(View.GONE);
                        });
                    } else {
                        // Logs the id still holding the view when exactly one remains.
                        if (waitIdentifier.size() == 1) log.w(TAG, "loadingView hide waiting for "+waitIdentifier.get(0));
                    }
                }
                break;
            case "-1":
            case "stop":
                if (waitIdentifier.contains(waitId)) {
                    waitIdentifier.remove(Integer.valueOf(waitId));
                }
                log.d(TAG, "hiding loadingView.");
                // Hides the view even while other ids remain in the list; those ids stay until
                // they are hidden or cleared.
                if (loadingView != null) mActivity.runOnUiThread(() -> {
                    if (loadingView != null) loadingView.setVisibility(View.GONE);
                });
                break;
            case "clear":
                // backButtonClickHandler calls this on every back press, dropping every pending
                // wait id at once.
                waitIdentifier.clear();
                log.d(TAG, "hiding loadingView and cleared backlog");
                if (loadingView != null) mActivity.runOnUiThread(() -> {
                    if (loadingView != null) loadingView.setVisibility(View.GONE);
                });
                break;
            default:
                // Any unknown mode, such as the string form of code 2, is treated as a hide for
                // the given id.
                changeWaitIndicator("hide", waitId, false);
                break;
        }
    }

    /**
     * Uses the default upgrade-to-download text and the download image.
     */
    public boolean displayVipOnlyDialog(boolean forceShow, String vipLimitType) {
        return displayVipOnlyDialog(mActivity.getString(R.string.cta_upgrade_to_download), forceShow, vipLimitType);
    }

    public boolean displayVipOnlyDialog(String popupMsg, String vipLimitType) {
        return displayVipOnlyDialog(popupMsg, R.drawable.popup_download_image, false, vipLimitType);
    }

    public boolean displayVipOnlyDialog(String popupMsg, Integer imageResId, String vipLimitType) {
        return displayVipOnlyDialog(popupMsg, imageResId, false, vipLimitType);
    }

    public boolean displayVipOnlyDialog(String popupMsg, boolean forceShow, String vipLimitType) {
        return displayVipOnlyDialog(popupMsg, R.drawable.popup_download_image, forceShow, vipLimitType);
    }

    /**
     * Returns false only for VIP users, meaning the caller may go on. Every non-VIP call returns
     * true after showing either the full dialog or a toast. The toast is used when the same
     * message was shown within 10 minutes on the same day and forceShow is false. Popups are keyed
     * by their message text in popupsShown, so different messages are held back separately.
     */
    public boolean displayVipOnlyDialog(String popupMsg, Integer imageResId, boolean forceShow, String vipLimitType) {
        if (AuthManager.getInstance().isUserVip()) {
            return false; //you will never see this message
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            int i = GenericUtils.getAlreadyAddedPosition(popupsShown, popupMsg);
            String lastTimestamp = null;
            if (i != -1) lastTimestamp = popupsShown.get(i).lastTime;
            boolean showAgain = shouldPopup(lastTimestamp);

            //shortly after the last dialog only a toast dialog is shown
            if (!showAgain && !forceShow) {
                log.d(TAG, "Not long since last vip dialog, showing toast dialog instead");
                displayToastDialog(popupMsg);

                if (!MediaPlayerManager.isPlaying()) sendMessageToService(4, 0, 0, "pause");
                return true;
            }

            log.d(TAG, "Showing vip dialog: "+popupMsg);
            try {
                // The anonymous object holds the alert label and limit type for the event log.
                // Logging failures of any kind are caught so the dialog still shows.
                EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.NON_VIP_ALERT, new Object() {
                    public final String nonVipAlert = "Non VIP Alert";
                    public final String alertType = vipLimitType;
                }));
            } catch (ClassCastException exc) {
                log.e(TAG, "CCE logging nonvip alert. "+exc.getMessage());
            } catch (Exception exc) {
                log.e(TAG, "Exc logging nonvip alert. "+exc.getMessage());
            } catch (Error err) {
                log.e(TAG, "Err logging nonvip alert. "+err.getMessage());
            }

            // The stamp is updated before the dialog opens, so a forced showing also restarts the
            // 10-minute window for later unforced calls with the same text.
            Date date = new Date();
            String timeToday = dateFormat.format(date);
            if (i != -1) {
                popupsShown.get(i).lastTime = timeToday;//update reference
            } else {    //if not added
                LastShown added = new LastShown();
                added.id = popupMsg; //just remember the title of the popup
                added.lastTime = timeToday;
                popupsShown.add(added);
            }
            try {
                // OK logs the action, sends 81 with arg1 1 and opens the subscription page; close
                // and dismiss only log. Any exception while building or showing the dialog is
                // logged, and the method still returns true.
                showDialogOk(null, popupMsg, imageResId, mActivity.getString(R.string.purchase_vip), new DialogsFragment.DialogCallbackListener() {
                    @Override
                    public void close() {
                        EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.DAILY_LIMIT_NOTIFICATION_ACTION, new Object() {
                            public final String className = TAG;
                            public final String actionName = "Closed";
                        }));
                    }

                    @Override
                    public void ok() {
                        try {
                            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.DAILY_LIMIT_NOTIFICATION_ACTION, new Object() {
                                public final String className = TAG;
                                public final String actionName = mActivity.getString(R.string.purchase_vip);
                            }));
                        } catch (Exception err) {
                            log.e(TAG, "Exc logging limit action. "+err.getMessage());
                        } catch (Error err) {
                            log.e(TAG, "Err logging limit action. "+err.getMessage());
                        }

                        sendMessageToService(81, 1, 0, null);
                        if (navigate != null) navigate.page(SubscriptionFragment.class.getName());
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.DAILY_LIMIT_NOTIFICATION_ACTION, new Object() {
                            public final String className = TAG;
                            public final String actionName = "Dismiss";
                        }));
                    }
                });
            } catch (Exception e) {
                log.e(TAG, "Exception showing dialog: " + e.getMessage());
            }
            if (!MediaPlayerManager.isPlaying()) sendMessageToService(4, 0, 0, "pause");
            return true;
        }
    }

    /**
     * Returns true when lastTimestamp is null, from an earlier day, or more than 10 minutes before
     * now on the same day. A stamp with no time part skips the minute test and also returns true.
     * Example: last at 09:58:30 and now 10:05 give 605 − 598 = 7, so it returns false.
     */
    public boolean shouldPopup(String lastTimestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

        if (lastTimestamp == null) {
            // A null stamp becomes the epoch day, which always compares as an earlier day.
            lastTimestamp = dateFormat.format(new Date(0)); //set to 1970/1/1: ensure the popup once happen 1st time
        }
        String dateNow = dateFormat.format(new Date());
        String timeNow = timeFormat.format(new Date());

        boolean hideDialog = false;
        try {
            // Only the date prefix is parsed. A stamp dated today or later goes on to the minute
            // comparison.
            if (dateFormat.parse(lastTimestamp).compareTo(dateFormat.parse(dateNow)) >= 0) {    //yes care for same day dates!
                Pattern timePattern = Pattern.compile(".*(\\d{2}):(\\d{2}):.*"); //group 1 and 2

                Matcher timeOfLast = timePattern.matcher(lastTimestamp);
                if (timeOfLast.matches()) {
                    String hString = timeOfLast.group(1);
                    String mString = timeOfLast.group(2);
                    int hour = 0;
                    int minute = 0;
                    try {
                        hour = Integer.parseInt(hString);
                        minute = Integer.parseInt(mString);
                    } catch (NumberFormatException nfe) {
                        hour = 0;
                    }


                    Matcher timeOfNow = timePattern.matcher(timeNow);
                    if (timeOfNow.matches()) {
                        String hStringNow = timeOfNow.group(1);
                        String mStringNow = timeOfNow.group(2);
                        int hourNow = 0;
                        int minuteNow = 0;
                        try {
                            hourNow = Integer.parseInt(hStringNow);
                            minuteNow = Integer.parseInt(mStringNow);
                        } catch (NumberFormatException nfe) {
                            log.e(TAG, "hour/minuteNow not a number");
                            minuteNow = 0;
                            hourNow = 0;
                        }

                        //hide when the last popup was at most 10 minutes ago
                        int nowTimeSeconds = (hourNow * 60) + minuteNow;
                        int nowTimeLast = (hour * 60) + minute;

                        int difference = nowTimeSeconds - nowTimeLast;
                        if (difference <= 10) {
                            hideDialog = true;
                        }
                    }
                }
            }
        } catch (ParseException pe) {
        }
        return !hideDialog;
    }

    /**
     * Each toast gets a fresh number and uses its message text as the fragment tag.
     */
    public void displayToastDialog(String message) {
        ToastDialogFragment toastDialogFragment = ToastDialogFragment.newInstance(++toastNum, message);
        toastDialogFragment.show(fragmentManager, message);
    }

    public void displayToastDialog(String message, int delay) {
        ToastDialogFragment toastDialogFragment = ToastDialogFragment.newInstance(++toastNum, message, delay);
        toastDialogFragment.show(fragmentManager, message);
    }

    /**
     * Offline, every non-VIP user gets the forced offline dialog and the method returns false; VIP
     * users continue. While bound, a user click sends 13 and records the front playlist as last
     * selected, while a check-up call (byUser false) only updates the front-selected song. Message
     * 15 is sent only for user clicks whose indices are in range. Every other path returns true,
     * including the unbound one.
     */
    public boolean songButtonClickHandler(boolean byUser, int selectedSongPosition) {
        if (NetworkUtils.isOffline(mActivity)) {
            boolean popup = displayVipOnlyDialog(mContext.getString(R.string.cta_upgrade_to_listen_offline), true, "offline"); // popup whenever an offline song is tapped
            if (popup) return false;
        }

        if (mBound) {
            if (byUser) {
                log.d(TAG, "Clicked a song button for playlist " + PlaylistManager.getFrontSelectedPlaylist() + " song " + selectedSongPosition);
                sendMessageToService(13, 0, 0, null);
                PlaylistManager.lastSelectedPlaylistPosition = PlaylistManager.getFrontSelectedPlaylist();
                PlaylistManager.lastSelectedSongPosition = selectedSongPosition;
            } else {
                log.d(TAG, "Checkup on song button for playlist " + PlaylistManager.getFrontSelectedPlaylist() + " song " + selectedSongPosition);
            }
            int lastSelectedPlaylistPosition = 0;
            // A front playlist of MAX_VALUE falls back to playlist 0, and a song of MAX_VALUE
            // falls back to song 0.
            if (PlaylistManager.getFrontSelectedPlaylist() != Integer.MAX_VALUE)
                lastSelectedPlaylistPosition = PlaylistManager.getFrontSelectedPlaylist();
            if (selectedSongPosition == Integer.MAX_VALUE) selectedSongPosition = 0;
            PlaylistManager.setFrontSelectedSong(selectedSongPosition); //what the user is selecting in ui.

            if (byUser && PlaylistManager.getPlaylists() != null &&
                    PlaylistManager.getPlaylists().size() > lastSelectedPlaylistPosition) { //safety controll
                ArrayList<SongObject> songs = PlaylistManager.getPlaylists().get(lastSelectedPlaylistPosition).getSongs();
                if (songs != null && songs.size() > selectedSongPosition) { //Double safety controll
                    sendMessageToService(15, lastSelectedPlaylistPosition, selectedSongPosition, null);
                }
            }
        }
        return true;
    }

    /**
     * OK sends the exit through sendMessageToSelf(5, 0, 0), so it takes case 5's path: forward to
     * the service, unbind, then end the process. Cancel only logs, and any dismissal navigates to
     * the start page.
     */
    public void shutdownAlert() {
        String title = mActivity.getResources().getString(R.string.shutdown_title);
        String description = mActivity.getResources().getString(R.string.shutdown_description);
        DialogsFragment newDialog = DialogsFragment.newInstance(2, mActivity, fragmentManager, title, description,0, new DialogsFragment.DialogCallbackListener() {
            @Override
            public void close() {
                log.d(TAG, "Shutdown cancelled");
            }

            @Override
            public void ok() {
                log.d(TAG, "OK shutting down");
                sendMessageToSelf(5, 0, 0, null);
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                navigate.toStart();
            }
        });
        if (!newDialog.isAdded() && !mActivity.isFinishing()) {
            newDialog.show(fragmentManager, "dialog");
        } else {
            log.e(TAG, "dialog already added..");
        }
    }

    /**
     * finishAffinity closes the task's activities, then System.exit(0) ends the process at once.
     * Any service message must be sent before this call, as case 5 does.
     */
    public void shutdown() {
        log.d(TAG, "shutdown");
        if (!mActivity.isFinishing()) mActivity.finishAffinity();
        System.exit(0);
    }

    //toggleState of player
    public boolean playButtonClickedHandler(boolean toggleState, String directPlaylistId) {
        if (toggleState) {
            // Only play requests are checked offline. A non-VIP user gets the dialog and false
            // back.
            if (NetworkUtils.isOffline(mActivity)) {
                boolean popup = displayVipOnlyDialog(mContext.getString(R.string.cta_upgrade_to_listen_offline), true, "offline"); // popup whenever an offline song is tapped
                if (popup) return false;
            }
        }

        if (mBound) {
            if (PlaylistManager.lastSelectedPlaylistPosition == Integer.MAX_VALUE) {
                PlaylistManager.lastSelectedPlaylistPosition = PlaylistManager.getPlaylistPositionByRecId(directPlaylistId);
                PlaylistManager.lastSelectedSongPosition = 0;
                sendMessageToService(15, PlaylistManager.lastSelectedPlaylistPosition, PlaylistManager.lastSelectedSongPosition, null);
            } else if (PlaylistManager.lastSelectedPlaylistPosition != PlaylistManager.getPlaylistPositionByRecId(directPlaylistId)) { //user has loaded a playlist from the listing

                PlaylistManager.lastSelectedPlaylistPosition = PlaylistManager.getPlaylistPositionByRecId(directPlaylistId);
                PlaylistManager.lastSelectedSongPosition = 0;
                sendMessageToService(15, PlaylistManager.lastSelectedPlaylistPosition, PlaylistManager.lastSelectedSongPosition, null);
                return true;
            }
            int playerMessage = 1;
            String returnMsg = "play";
            if (toggleState) {
                playerMessage = 1;
                returnMsg = "play";
            } else {
                playerMessage = 2;
                returnMsg = "pause";
            }
            sendMessageToService(19, playerMessage, 0, null);
            sendMessageToService(4, 0, 0, returnMsg);
        }
        return true;
    }

    //toggleState of player
    public boolean playButtonClickHandler(boolean toggleState, int checkSelectedPlaylist) {
        // The offline check runs only when the player is not playing, so a pause while playing
        // offline is never blocked.
        if (!MediaPlayerManager.isPlaying() && NetworkUtils.isOffline(mActivity)) {
            boolean popup = displayVipOnlyDialog(mContext.getString(R.string.cta_upgrade_to_listen_offline), true, "offline"); // popup whenever an offline song is tapped
            if (popup) return false;
        }

        if (mBound) {
            log.d(TAG, "play button click "+toggleState+" : "+checkSelectedPlaylist);
            if (toggleState) { //play mode
                // Loads a song first if the back selection lacks a playlist or a song. Message 19
                // then carries checkSelectedPlaylist as arg1, which is 0 when called through the
                // one-argument form.
                loadSong();
                sendMessageToService(19, checkSelectedPlaylist, 0, null);
                MediaPlayerManager.isPlaying();
            } else { //pause
                sendMessageToService(19, 2, 0, null);
            }
        }
        return true;
    }

    /**
     * Sends a load only when the back selection lacks a playlist or a song. It tries the front
     * selection first, with its song or 0, and then the first song of the first playlist. A
     * back-selected playlist with no song starts at song 0. When both back values are set, nothing
     * is sent.
     */
    public void loadSong() {
        //only fetch when there is a selected playlist
        if (PlaylistManager.getBackSelectedPlaylist() == Integer.MAX_VALUE) {
            if (PlaylistManager.getFrontSelectedPlaylist() != Integer.MAX_VALUE) {
                int startSongPosition = 0;
                if (PlaylistManager.getFrontSelectedSong() != Integer.MAX_VALUE) {
                    startSongPosition = PlaylistManager.getFrontSelectedSong();
                }
                loadSong(PlaylistManager.getFrontSelectedPlaylist(), startSongPosition);
            } else {

                //Get the first playlist
                List<PlaylistObject> playlists = PlaylistManager.getPlaylists();
                if (playlists != null && playlists.size() > 0) {
                    loadSong(0, 0);
                }
            }

        } else if (PlaylistManager.getBackSelectedSong() == Integer.MAX_VALUE) {
            //user selected the playlist but not a song yet
            loadSong(PlaylistManager.getBackSelectedPlaylist(), 0); //must start from beginning of playlist
        }
    }

    /**
     * Resets the remembered category and tag before opening the category page with
     * fragmentFunction 1. The view is logged after navigation, and any logging failure is caught
     * and only logged.
     */
    public void categoryButtonClickHandler() {
        lastCatClicked = Integer.MAX_VALUE;
        lastTagClicked = Integer.MAX_VALUE;
        Bundle args = new Bundle();
        args.putInt("fragmentFunction", 1);
        if (navigate != null) navigate.page(CategoryFragment.class.getName(), args);
        try {
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.ARTISTS_VIEW_PAGE, new Object() {
                public final String className = TAG;
                public final String functionName = "categoryButtonClickHandler";
            }));
        } catch (Exception e) {
            log.e(TAG, "Exc logging artist cats nav. "+e.getMessage());
        } catch (Error err) {
            log.e(TAG, "Err logging artist cats nav. "+err.getMessage());
        }
    }

    /**
     * Same as categoryButtonClickHandler but opens the playlists page with fragmentFunction 2 and
     * logs a playlists view.
     */
    public void playlistButtonClickHandler() {
        lastCatClicked = Integer.MAX_VALUE;
        lastTagClicked = Integer.MAX_VALUE;
        Bundle args = new Bundle();
        args.putInt("fragmentFunction", 2);
        if (navigate != null) navigate.page(PlaylistsFragment.class.getName(), args);
        try {
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PLAYLISTS_VIEW_PAGE, new Object() {
                public final String className = TAG;
                public final String functionName = "playlistButtonClickHandler";
            }));
        } catch (Exception e) {
            log.e(TAG, "Exc logging playlist cats nav. "+e.getMessage());
        } catch (Error err) {
            log.e(TAG, "Err logging playlist cats nav. "+err.getMessage());
        }
    }

    /**
     * MAX_VALUE falls back to the front playlist. With preSubscribe, the bundle asks the select
     * page to download all songs and subscribing is tried first. For a non-VIP user that only
     * shows the subscribe dialog, and the select page still opens.
     */
    public void selectButtonClickHandler(boolean preSubscribe, int playlistPosition) {
        if (playlistPosition == Integer.MAX_VALUE) playlistPosition = PlaylistManager.getFrontSelectedPlaylist();
        Bundle bundle = new Bundle();
        bundle.putInt("playlist_position", playlistPosition);
        if (preSubscribe) {
            bundle.putBoolean("downloadAll", true);
            subscribePlaylistButtonClickHandler(playlistPosition);
        }
        if (navigate != null) navigate.page(SelectSongFragment.class.getName(), bundle);
    }

    /**
     * Shows the delete wait before sending 46 with arg2 0; subscribePlaylistButtonClickHandler
     * sends the same message with arg2 1.
     */
    public void unsubscribePlaylistButtonClickHandler(int lastSelectedPlaylistPosition) {
        changeWaitIndicator("start", WAIT_DELETE_PLAYLIST);
        sendMessageToService(46, lastSelectedPlaylistPosition, 0, null);
    }

    /**
     * Non-VIP users get the forced subscribe dialog and return before any wait or message. VIP
     * users get the save wait and message 46 with arg2 1.
     */
    public void subscribePlaylistButtonClickHandler(int lastSelectedPlaylistPosition) {
        boolean offlineVip = displayVipOnlyDialog(mContext.getString(R.string.cta_upgrade_to_subscribe), true, "subscribe"); // popup whenever a select/subscribe action is called
        if (offlineVip) return;
        changeWaitIndicator("start", WAIT_SAVE_PLAYLIST);
        sendMessageToService(46, lastSelectedPlaylistPosition, 1, null);
    }

    /**
     * Has two routes. Without an item id, the playlist at the position opens with a
     * FetchDataObject that already holds it, its type mapped to a fetch code. With an item id and
     * no selected position, item type 3 opens as a playlist and type 1 as an album. Everything
     * else, including an out-of-range position, only logs.
     */
    public void playlistClickHandler(int selectedPlaylistPosition, String clickedItemId, int clickedItemType) {
        if (NetworkUtils.isOffline(mActivity)) {
            boolean offlineVip = displayVipOnlyDialog(mContext.getString(R.string.cta_upgrade_to_listen_offline), true, "offline"); // popup whenever an offline playlist is tapped
            if (offlineVip) return;
        }
        int fetchType;
        Bundle bundle = new Bundle();
        if (clickedItemId == null || clickedItemId.isEmpty()) {

            // The front selection is updated before the range check, so it changes even when the
            // position turns out to be out of range.
            PlaylistManager.setFrontSelectedPlaylist(selectedPlaylistPosition);
            List<PlaylistObject> playlists = PlaylistManager.getPlaylists();
            if (playlists != null && playlists.size() > selectedPlaylistPosition) {
                PlaylistObject selectedPlaylist = playlists.get(selectedPlaylistPosition);
                bundle.putString("itemId", selectedPlaylist.getId());
                // Type to fetch code: custom_playlist 8, artist 2, album 1, chart 4,
                // personal_playlist 9, and anything else 3. Example: a "chart" playlist opens with
                // fetch code 4 and its own data already set.
                switch(selectedPlaylist.getType()) {
                    case "custom_playlist":
                        fetchType = 8;
                        break;
                    case "artist":
                        fetchType = 2;
                        break;
                    case "album":
                        fetchType = 1;
                        break;
                    case "chart":
                        fetchType = 4;
                        break;
                    case "personal_playlist":
                        fetchType = 9;
                        break;
                    default:
                        fetchType = 3;
                        break;
                }
                bundle.putString("itemType", selectedPlaylist.getType());

                FetchDataObject fetchDataObject = new FetchDataObject(fetchType, selectedPlaylist.getId());
                fetchDataObject.setResultData(selectedPlaylist);
                bundle.putSerializable("itemObj", fetchDataObject);
                if (navigate != null) navigate.page(PlaylistViewFragment.class.getName(), bundle);
                return;
            }
        } else if (clickedItemType == 3 && selectedPlaylistPosition == Integer.MAX_VALUE) { //results without a selected playlist
            bundle.putString("itemId", clickedItemId);
            bundle.putString("itemType", "playlist");
            if (navigate != null) navigate.page(PlaylistViewFragment.class.getName(), bundle);
            return;
        } else if (clickedItemType == 1 && selectedPlaylistPosition == Integer.MAX_VALUE) { //results without a selected playlist
            bundle.putString("itemId", clickedItemId);
            bundle.putString("itemType", "album");
            if (navigate != null) navigate.page(PlaylistViewFragment.class.getName(), bundle);
            return;
        }
        log.e(TAG,"PlaylistClick no valid actions available");
    }

    /**
     * Used by banner and in-app calls that have no link object; the final overload builds an empty
     * one.
     */
    public void redirect(String what, String id) {
        redirect(what, id, null);
    }

    public void redirect(DeepLinkObject deepLinkObject) {
        redirect(null, null, deepLinkObject);
    }

    public void bannerClickHandler(String what, String id) {
        redirect(what, id);
    }

    /**
     * An external link, when first called on the main thread, takes three passes. The first hands
     * the link to the client executor. The second converts it there and posts it back with from
     * cleared. The third, on the main thread, navigates by what. Each pass adds WAIT_REDIRECT,
     * which the list holds only once, and only the final pass removes it.
     */
    public void redirect(String what, String id, DeepLinkObject deepLinkObject) {
        Deeplink deeplink;
        DeepLinkObject deepLink;
        if (deepLinkObject != null) {
            deepLink = deepLinkObject;
            // A passed object overrides what and id. Re-entry through redirect(DeepLinkObject)
            // relies on this, which is why the converted id is written into deepLink.id before
            // posting.
            what = deepLink.what;
            id = deepLink.id;
        } else {
            // Calls without a link object get one built from Uri.EMPTY, so deepLink is never null
            // below.
            deepLink = new DeepLinkObject(Uri.EMPTY);
        }

        changeWaitIndicator("start", WAIT_REDIRECT);

        //convert deeplink if coming in from offsite
        if (deepLink.from != null && !deepLink.from.equals("jooxlite") && !deepLink.from.equals("jooxliteapp")) {
            log.d(TAG,"Attempting conversion of deep link from "+deepLink.from);
            String idConv = id;
            // Created on the first offsite link and kept for later conversions.
            if (deeplinkFactory == null) {
                deeplinkFactory = new DeeplinkFactory();
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // The API client refuses the main thread, where links arrive, and the main thread
                // must not wait for it: the redirect runs again on the client's executor.
                final DeepLinkObject offsite = deepLink;
                Client.getExecutor().execute(() -> redirect(offsite));
                return;
            }
            try {
                deeplink = deeplinkFactory.get(deepLink.uri.toString());
                // A null target or a null converted id keeps the original id. An exception is
                // logged, and the original id also carries on to the final pass.
                if (deeplink.getTarget() == null) {
                    log.e(TAG, "DeepLink conversion target is null");
                } else {
                    idConv = deeplink.getOption("id");
                    if (idConv == null) {
                        log.e(TAG, "DeepLink conversion id is null");
                    } else {
                        log.d(TAG, "DeepLink Type: " + deeplink.getOption("type") + " JooxId: " + deepLink.id + " JooxLiteId: " + idConv);
                        id = idConv; //the converted id
                    }
                }
            } catch (Exception e) {
                log.e(TAG, "Exception getting deeplink: " + e.getMessage());
            }
            // Pages are shown on the main thread: the converted link goes on there.
            deepLink.id = id;
            // Clearing from keeps the posted pass from trying the conversion again.
            deepLink.from = null;
            final DeepLinkObject converted = deepLink;
            new Handler(Looper.getMainLooper()).post(() -> redirect(converted));
            return;
        }

        Bundle bundle = new Bundle();

        // Several names lead to the same page, so links from different sources, banners and in-app
        // calls share one route.
        switch (what) {
            case "ALBUM_REDIRECT":
            case "album":
            case "albums":
                bundle.putString("itemType", "album");
                bundle.putString("itemId", id);
                // autoPlay comes from the link object, which is built from Uri.EMPTY for calls
                // without one.
                bundle.putBoolean("autoPlay", deepLink.isAutoPlay);

                if (navigate != null) navigate.page(PlaylistViewFragment.class.getName(), bundle);
                break;
            case "ARTIST_REDIRECT":
            case "singer":
            case "artistPage":
            case "artists":
                // Without an id, the artist category listing opens instead of a single artist.
                if (id != null) {
                    bundle.putString("itemId", id);
                    bundle.putBoolean("autoPlay", deepLink.isAutoPlay);
                    if (navigate != null) navigate.page(ArtistViewFragment.class.getName(), bundle);
                } else {
                    if (navigate != null) navigate.page(CategoryFragment.class.getName());
                }

                break;
            case "PLAYLIST_REDIRECT":
            case "playlistfromapp":
            case "playlists":
                if (id != null) {
                    bundle.putString("itemType", "playlist");
                    bundle.putString("itemId", id);
                    bundle.putBoolean("autoPlay", deepLink.isAutoPlay);

                    if (navigate != null) navigate.page(PlaylistViewFragment.class.getName(), bundle);
                } else {
                    if (navigate != null) navigate.page(PlaylistsFragment.class.getName());
                }
                break;

            case "chart":
            case "charts":
            case "TOP_CHART_REDIRECT":
                bundle.putString("itemType", "chart");
                bundle.putString("itemId", id);
                bundle.putBoolean("autoPlay", deepLink.isAutoPlay);

                if (navigate != null) navigate.page(PlaylistViewFragment.class.getName(), bundle);
                break;
            case "URL_REDIRECT":
            case "innerweb":
                boolean newRedirect = false;
                // Only a link carrying innerWebUrl opens the in-app web page; otherwise a "Nowhere
                // to go" alert is shown.
                if (deepLink.innerWebUrl != null) {
                    bundle.putString("url", deepLink.innerWebUrl);
                    if (navigate != null) navigate.page(InnerWebFragment.class.getName(), bundle);
                    newRedirect = true;
                }
                if (!newRedirect) {
                    alert("Deep Link Handling", "Nowhere to go");
                }
                break;
            case "VIDEO_REDIRECT":
            case "RADIO_REDIRECT":
            case "BIG_LIVE_CHANNEL_REDIRECT":
            case "MUSIC_COLUMN_READ_REDIRECET": //typo
            case "MUSIC_COLUMN_READ_REDIRECT":
            case "GENRE_LUKTHUNG":
                // These link types have no page here and go to the start page.
                if (navigate != null) navigate.toStart();
                break;
            case "mymusic":
            case "userplaylistprofile":
                if (navigate != null) navigate.page(MeFragment.class.getName());
                break;
            case "myRecentPlayList":
                if (navigate != null) navigate.page(RecentFragment.class.getName());
                break;
            case "personalplaylist":
                if (id != null) {
                    bundle.putString("itemType", "personal_playlist");
                    bundle.putString("itemId", id);
                    if (navigate != null) navigate.page(PlaylistViewFragment.class.getName(), bundle);
                } else {
                    if (navigate != null) navigate.page(MeFragment.class.getName());
                }
                break;
            case "userDefinePlaylist":
                // Both branches open the favourites page; a given id is only logged.
                if (id != null) {

                    log.e(TAG, "Deeplink how to reach " + what + " " + id);
                    if (navigate != null) navigate.page(FavouriteFragment.class.getName());
                } else {
                    if (navigate != null) navigate.page(FavouriteFragment.class.getName());
                }
                break;
            case "ACCOUNT_TYPE_REDIRECT":
                if (navigate != null) navigate.page(AccountFragment.class.getName());
                break;
            case "ACCOUNT_PROFILE_REDIRECT":
            case "userprofile":
                // A given id only produces an alert, and the account page opens either way.
                if (id != null) {
                    alert("Handling Deep Link", "No way to reach user " + id);
                }
                if (navigate != null) navigate.page(AccountFragment.class.getName());
                break;
            case "premiumorder":
            case "payment":
                if (navigate != null) navigate.page(SubscriptionFragment.class.getName());
                break;
            case "creatplaylist":
                if (navigate != null) navigate.page(CreatePlaylistFragment.class.getName());
                break;
            case "tracks":
            case "playsong":
            case "SINGLE_REDIRECT":
                // A single song is sent to the service as message 27 with arg1 3, arg2 1 and the
                // id as payload.
                sendMessageToService(27, 3, 1, id);
                break;

            case "url":
                // Opens innerWebUrl outside the app through an ACTION_VIEW intent started from the
                // activity.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(deepLink.innerWebUrl));
                mActivity.startActivity(browserIntent);
                break;
            case "feedback":
                if (navigate != null) navigate.page(FeedbackFragment.class.getName());
                break;

            case "PLAYLIST_CATEGORY_REDIRECT":
            case "musicTopicList":
            case "playlisttag":
                if (id != null) {
                    bundle.putString("id", id);
                    if (navigate != null) navigate.page(PlaylistSecondaryFragment.class.getName(), bundle);
                } else {
                    if (navigate != null) navigate.page(PlaylistsFragment.class.getName());
                }
                break;

            case "pauseMusic":
                sendMessageToService(19, 2, 0, null);
                break;
            case "mod":
            case "mods":
                // Offline, only a warning toast appears. Online, the mods layout is switched in
                // and the whole link is passed to the mods page as message 1009. runOnUiThread
                // runs inline when already on the main thread, as on the final pass.
                if (NetworkUtils.isOffline(mContext)) {
                    if (mActivity != null) mActivity.runOnUiThread(() -> ToastWrapper.warning(mActivity, R.string.offline_mode_description));
                } else {
                    mActivity.runOnUiThread(() -> modsNavigate(false));

                    sendMessageToMods(1009, 0, 0, deepLink);
                }
                break;
            default:
                // When the link object has no what, the start page is the fallback. A link whose
                // what is set but unknown is offered to another installed app, and a failure there
                // is only logged.
                if (deepLink.what == null) { //Go to fallback page
                    log.e(TAG, "Unhandled banner redirect call: " + what);
                    if (navigate != null) navigate.toStart();
                } else {
                    boolean matchedIntent = false;
                    if (deepLink.uri != null) {
                        if (!startOtherAppfromHere(deepLink.uri)) {
                            matchedIntent = false;
                        } else {
                            matchedIntent = true;
                        }
                    }
                    if (!matchedIntent) log.e(TAG, "Unhandled redirect. what: " + what + " id:" + id);
                }
                break;
        }
        // Every final pass reaches this line and removes the WAIT_REDIRECT id added at the top.
        changeWaitIndicator("hide", WAIT_REDIRECT);
    }

    /**
     * Finds activities that can VIEW the URI and launches the first whose package name does not
     * contain this app's package name. The intent is pinned to that package so this app is never
     * picked. Returns true only when such an activity was started. No match, only this app, or
     * ActivityNotFoundException all give false. FLAG_ACTIVITY_NEW_TASK is needed because mContext
     * is not an activity.
     */
    private boolean startOtherAppfromHere(Uri uuid) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uuid);
            PackageManager packageManager = mContext.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
            boolean isIntentSafe = activities.size() > 0;

            String packagePop = mContext.getPackageName();

            if (isIntentSafe) {
                for (int i = 0; i < activities.size(); i++) {
                    ActivityInfo thisIntent = activities.get(i).activityInfo;
                    if (!thisIntent.packageName.contains(packagePop)) {
                        log.d(TAG, "Opening unhandled deeplink in " + thisIntent.packageName);
                        intent.setPackage(thisIntent.packageName);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        return true;
                    }
                }
                log.e(TAG, "No other providers available to handle: " + uuid.toString());
            } else {
                log.e(TAG, "No providers available to handle: " + uuid.toString());
            }
        } catch (ActivityNotFoundException ae) {
            Log.e(TAG, "failed to start intent: " + ae.getMessage());
        }
        return false;
    }

    /**
     * Acts on key-up only, so one press gives one back action. Returns true only for BACK, marking
     * the event as consumed; other keys and key-down events return false.
     */
    public boolean centralKeyListener(View view, int i, KeyEvent keyEvent) {
        boolean isActionUp = (keyEvent.getAction() == KeyEvent.ACTION_UP);
        boolean onBeam = false;
        if (isActionUp) {
            switch (i) {
                case KeyEvent.KEYCODE_BACK:
                    backButtonClickHandler(-1);
                    onBeam = true;
                    break;
            }
        }
        return onBeam;
    }

    /**
     * Clears every wait id and hides the loading view first, even when unbound. While bound it
     * sends 82, then: a negative value goes back or asks to shut down, 0 always goes back, and a
     * positive value returns to the start page. When unbound it only logs.
     */
    public void backButtonClickHandler(int goWhere) { //negative: back or shutdown check, 0: back, positive: to start
        log.d(TAG, "backButtonClickHandler destination " + goWhere);
        changeWaitIndicator("clear");

        if (mBound) {
            sendMessageToService(82, 0, 0, null);

            if (goWhere < 0) {
                int backstackCount = fragmentManager.getBackStackEntryCount();
                log.d(TAG, "backstack count " + backstackCount);
                // With more than one back-stack entry there is a page to return to; one or none
                // shows the shutdown dialog instead.
                if (backstackCount > 1) {
                    if (navigate != null) navigate.back();
                } else {
                    log.d(TAG, "backstack <= 1. Shutdowncheck");
                    shutdownAlert();
                }
            } else if (goWhere == 0) {
                if (navigate != null) navigate.back();
            } else { //going to start
                if (navigate != null) navigate.toStart();
            }

        } else {
            log.d(TAG, "unbound backButtonClickHandler destination " + goWhere);
        }
    }

    public void sharePlaylist(String shareType, String idToShare) {
        sharePlaylist(shareType, idToShare, null, null);
    }

    /**
     * This form takes the title before the id and passes them on in the order the four-argument
     * form expects.
     */
    public void sharePlaylist(String shareType, String title, String idToShare) {
        sharePlaylist(shareType, idToShare, title, null);
    }

    /**
     * Builds a share link on the remote-config base URL: the page by type, an optional id=urlBody,
     * then a type-specific jl...Id set to idToShare, then fixed auto-play, source and platform
     * parameters. Example: ("album", "a1", title, null) gives
     * <base>/?page=album&jlAlbumId=a1&isAutoPlay=false&.... personal_playlist has no URL case and
     * is shared as a playlistfromapp link, though getEventType gives it its own event.
     */
    public void sharePlaylist(String shareType, String idToShare, String title, String urlBody) {
        String shareUrl = null;

        switch (shareType) {
            case "chart":
                shareUrl = RemoteConfigHelper.getString("link_base_url")+"/?page=chart";
                if (urlBody!=null) shareUrl+= "&id="+urlBody;
                shareUrl+="&jlChartId="+idToShare+"&isAutoPlay=false&from=za.co.telkom.music&platform=android";
                break;
            case "album":
                shareUrl = RemoteConfigHelper.getString("link_base_url")+"/?page=album";
                if (urlBody!=null) shareUrl+= "&id="+urlBody;
                shareUrl+="&jlAlbumId="+idToShare+"&isAutoPlay=false&from=za.co.telkom.music&platform=android";
                break;
            case "artist":
                shareUrl = RemoteConfigHelper.getString("link_base_url") +"/?page=singer";
                if (urlBody!=null) shareUrl+= "&id="+urlBody;
                shareUrl+="&jlArtistId="+idToShare+"&isAutoPlay=false&from=za.co.telkom.music&platform=android";
                break;
            case "custom_playlist":
                shareUrl = RemoteConfigHelper.getString("link_base_url") +"/?page=userDefinePlaylist";
                if (urlBody!= null) shareUrl+= "&id="+urlBody;
                shareUrl+="&jlCustomPlaylistId="+idToShare+"&isAutoPlay=false&from=za.co.telkom.music&platform=android";
                break;
            default:
                shareUrl = RemoteConfigHelper.getString("link_base_url")+"/?page=playlistfromapp";
                if (urlBody!= null) shareUrl+= "&id="+urlBody;
                shareUrl+="&jlPlaylistId="+idToShare+"&isAutoPlay=false&from=za.co.telkom.music&platform=android";
        }

        Bundle bundle = new Bundle();
        bundle.putString("id", idToShare);
        bundle.putString("type", shareType);
        bundle.putString("name", title);
        bundle.putString("url", shareUrl);

        // The click is logged as SHARE_CLICKED with the bundle's fields before the share sheet
        // opens. ShareUtils logs the type-specific event.
        EventLogManager.log(
                new EventLogEntry(EventLogEntry.EventType.SHARE_CLICKED, OsUtils.bundleToMap(bundle))
        );

        String shareTitle = "Share to";
        EventLogEntry.EventType shareEvent = getEventType(shareType);
        ShareUtils.shareAndLog(mActivity, mContext, shareTitle, shareUrl, shareEvent, bundle);
    }

    public void shareSong(String songId, String nameOfSong) {
        shareSong(songId, nameOfSong, null);
    }

    /**
     * Builds a playsong link: the optional id for navigation, then jlSongId and the fixed source
     * and platform parameters, with no auto-play flag. Example: songId "s9" with no navigation id
     * gives <base>/?page=playsong&jlSongId=s9&.... The click is logged before the share sheet
     * opens.
     */
    public void shareSong(String songId, String nameOfSong, String idForNavigation) {
        String playSongUrl = RemoteConfigHelper.getString("link_base_url");
        playSongUrl+="/?page=playsong";
        if (idForNavigation!=null) playSongUrl+="&id="+idForNavigation;
        playSongUrl += "&jlSongId="+songId+"&from=za.co.telkom.music&platform=android";
        Bundle bundle = new Bundle();
        bundle.putString("song_id", songId);
        bundle.putString("song_name", nameOfSong);
        bundle.putString("url", playSongUrl);
        bundle.putString("joox_id", idForNavigation);

        EventLogManager.log(
                new EventLogEntry(EventLogEntry.EventType.SHARE_CLICKED, OsUtils.bundleToMap(bundle))
        );
        String title = mContext.getString(R.string.share_title);
        ShareUtils.shareAndLog(mActivity, mContext, title, playSongUrl, EventLogEntry.EventType.SONG_SHARE, bundle);
    }

    /**
     * Maps the share type to its event. Any type not listed, including plain playlists, gives
     * PLAYLIST_SHARE.
     */
    public EventLogEntry.EventType getEventType(String shareType) {
        EventLogEntry.EventType shareEvent;
        switch(shareType) {
            case "chart":
                shareEvent = EventLogEntry.EventType.CHART_SHARE;
                break;
            case "album":
                shareEvent = EventLogEntry.EventType.ALBUM_SHARE;
                break;
            case "artist":
                shareEvent = EventLogEntry.EventType.ARTIST_SHARE;
                break;
            case "personal_playlist":
                shareEvent = EventLogEntry.EventType.PERSONAL_PLAYLIST_SHARE;
                break;
            case "custom_playlist":
                shareEvent = EventLogEntry.EventType.CUSTOM_PLAYLIST_SHARE;
                break;
            default:
                shareEvent = EventLogEntry.EventType.PLAYLIST_SHARE;
        }
        return shareEvent;
    }

    //mode 0 toggles, 1 shows, anything else hides
    public boolean showHideLayout(ConstraintLayout layout, int mode) {
        // isShown needs every ancestor visible too, so a layout inside a hidden parent counts as
        // hidden and the toggle makes it VISIBLE. The return value is the layout's new visibility.
        if (mode == 0) {
            if (layout.isShown()) {
                layout.setVisibility(View.GONE);
                return false;
            } else {
                layout.setVisibility(View.VISIBLE);
                return true;
            }
        } else if (mode == 1) {
            layout.setVisibility(View.VISIBLE);
            return true;
        } else {
            layout.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Same rules as the ConstraintLayout form. This overload serves the FrameLayout main layout.
     */
    public boolean showHideLayout(FrameLayout layout, int mode) {
        if (mode == 0) {
            if (layout.isShown()) {
                layout.setVisibility(View.GONE);
                return false;
            } else {
                layout.setVisibility(View.VISIBLE);
                return true;
            }
        } else if (mode == 1) {
            layout.setVisibility(View.VISIBLE);
            return true;
        } else {
            layout.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * OK sends 81 with arg1 1, the same message the VIP dialog's OK sends, then opens the settings
     * page. Close and dismiss do nothing.
     */
    public void mobileDataAlert() {
        String title = mActivity.getResources().getString(R.string.mobile_data_disabled_title);
        String description = mActivity.getResources().getString(R.string.mobile_data_disabled_description);
        DialogsFragment newDialog = DialogsFragment.newInstance(2, mActivity, fragmentManager, title, description,0, new DialogsFragment.DialogCallbackListener() {
            @Override
            public void close() {

            }

            @Override
            public void ok() {

                sendMessageToService(81, 1, 0, null);
                if (navigate != null) navigate.page(SettingsFragment.class.getName());
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                //do nothing
            }
        });
        if (!newDialog.isAdded() && !mActivity.isFinishing()) {
            newDialog.show(fragmentManager, "dialog");
        } else {
            log.e(TAG, "dialog already added..");
        }
    }

    /**
     * resId must be non-null, since it is unboxed here; displayVipOnlyDialog wraps this call in a
     * catch. Each dialog event is forwarded to the caller's callback, and the dialog is skipped
     * when the activity is finishing.
     */
    public void showDialogOk(String dialogTitle, String textToShow, Integer resId, String buttonTitle, DialogsFragment.DialogCallbackListener callback) {
        DialogsFragment newDialog = DialogsFragment.newInstance(1, mActivity, fragmentManager, dialogTitle, textToShow, buttonTitle, resId.intValue(), new DialogsFragment.DialogCallbackListener() {
            @Override
            public void close() {
                callback.close(); //send to caller
            }

            @Override
            public void ok() {
                callback.ok(); //send to caller
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onDismiss(dialog); //send to caller
            }
        });
        if (!newDialog.isAdded() && !mActivity.isFinishing()) {
            newDialog.show(fragmentManager, "dialog");
        } else {
            log.e(TAG, "dialog already added.");
        }
    }

    /**
     * Shows the main layout and hides mods and log. It sends leftModsHandler(false)'s messages,
     * clears userAtMods and records the main layout. Always returns true.
     */
    public boolean modsPresent() {
        showHideLayout(modsLayout, 2);
        showHideLayout(logLayout, 2);
        showHideLayout(mainLayout, 1);
        leftModsHandler(false);
        userAtMods = false;
        lastLayoutSelected = R.layout.activity_main;
        return true;
    }

    /**
     * Message 3 carries the new URL with the server index in arg2. Message 6 follows with arg1 1
     * and the same index.
     */
    public void modsUrlChangedHandler(int serverSelected, String defaultUrl) {
        sendMessageToMods(3, 0, serverSelected, defaultUrl);
        sendMessageToMods(6, 1, serverSelected, null);
    }

    /**
     * Toggles the mods view. Going back shows main, may ask the service for a refresh, sends the
     * leaving messages and returns false. Going forward shows mods, sends message 6 with arg2 1 to
     * reload or 0 otherwise, sends the entering messages and returns true.
     */
    public boolean modsNavigate(boolean reload) {
        if (lastLayoutSelected == R.layout.fragment_mods) { //navigate back
            showHideLayout(modsLayout, 2);
            showHideLayout(logLayout, 2);
            showHideLayout(mainLayout, 1);
            lastLayoutSelected = R.layout.activity_main;

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // The first return seeds the stamp with the current time, so shouldPopup sees a
            // zero-minute gap and no refresh is sent. Later returns send 79 once more than 10
            // minutes have passed or the stamp is from an earlier day, and each refresh restarts
            // the window.
            if (lastDiscoverAutoRefresh == null) lastDiscoverAutoRefresh = dateFormat.format(new Date());
            boolean doPopup = shouldPopup(lastDiscoverAutoRefresh);
            if (doPopup) {
                sendMessageToService(79, 0, 0, null);
                Date date = new Date();
                lastDiscoverAutoRefresh = dateFormat.format(date);
            }
            log.d(TAG, "navigate back from mods");
            leftModsHandler(true);
            userAtMods = false;

            return userAtMods;
        } else { //navigate to mods
            showHideLayout(logLayout, 2);
            showHideLayout(mainLayout, 2);
            showHideLayout(modsLayout, 1);
            lastLayoutSelected = R.layout.fragment_mods;

            // Debug mode points the mods page at a fixed development server and forces a reload.
            if (debugMod) {
                sendMessageToMods(3, 0, 1, "http://192.168.5.123:3001/");
                reload = true;
            }

            // arg2 1 asks the mods page to reload; 0 leaves its current content.
            if (reload) {
                sendMessageToMods(6, 1, 1, null);
            } else {
                sendMessageToMods(6, 1, 0, null);
            }
            log.d(TAG, "navigate to mods");
            leftModsHandler(false);
            userAtMods = true;

            return true;
        }
    }

    /**
     * Re-shows the mods layout as the forward path of modsNavigate does, but sends no message 6.
     * The debug server URL is still sent when debugMod is set.
     */
    public boolean modsReturn() {
        showHideLayout(logLayout, 2);
        showHideLayout(mainLayout, 2);
        showHideLayout(modsLayout, 1);
        if (debugMod) {
            sendMessageToMods(3, 0, 1, "http://192.168.5.123:3001/");
        }
        leftModsHandler(false);
        userAtMods = true;
        lastLayoutSelected = R.layout.fragment_mods;
        return true;
    }
}
