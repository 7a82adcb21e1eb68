/*
 * Sends playback to a TV over one of two transports: a lib.tv.sdk CastService, reached through a
 * CastApplication that receives published string messages, or a Cast CastDevice, driven through
 * RemoteMediaPlayer and a GoogleApiClient. init must run first, because it resets the status and
 * builds the MediaRouter, selector, route callback and list adapter that the dialogs and discovery
 * callbacks use. ServiceSearch and MediaRouter discovery fill the deviceList and deviceInfos lists
 * in step, and onDeviceSelected picks the transport from the class name of the chosen entry. The
 * connectSatus string decides which dialog opens and whether playback commands are sent.
 */
package com.tencent.jooxlite.chromecast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.SongObject;

import app.response.ApiError;
import lib.tv.sdk.CastApplication;
import lib.tv.sdk.CastClient;
import lib.tv.sdk.CastService;
import lib.tv.sdk.ResultCallback;
import lib.tv.sdk.ServiceSearch;
import app.cast.CastControlMessageListener;
import app.cast.CastControllerHolder;
import app.cast.ApplicationResultCallback;
import app.cast.ConnectListener;
import app.cast.EmptyCastListener;
import app.cast.MediaLoadedCallback;
import app.cast.PlayMessageListener;
import app.cast.SilentCastCallback;
import app.cast.SilentCastListener;
import app.cast.SilentEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CastController {

    /**
     * Receiver application id passed to Cast.CastApi.launchApplication once the GoogleApiClient
     * connects.
     */
    private static final String castApplicationId = "2AA396C6";
    /**
     * Parsed with Uri.parse and used as the application URI when a CastApplication is created for
     * a CastService.
     */
    private static final String tizenUrl = "RXlU3Di6h4.JOOXPlayerKilla";
    /**
     * Channel id paired with that URI when the CastApplication is created.
     */
    private static final String castChannelId = "com.joox.lite";
    /**
     * Status values written into connectSatus; every check uses equals, so the strings are
     * compared by content.
     */
    private final static String CONNECT_DEVICE = "connect";
    private final static String DISCONNECT_DEVICE = "disconnect";
    private final static String CONNECTING_DEVICE = "connecting";

    /**
     * Lazily created singleton; destroy() clears it, so the next getInstance() builds a new
     * controller.
     */
    private static CastController instance;
    /**
     * Media channel for every command on the CastDevice path, always called together with
     * apiClient.
     */
    public final RemoteMediaPlayer remoteMediaPlayer = new RemoteMediaPlayer();
    /**
     * Notified, in the order they were added, when the TV application publishes play or pause
     * messages.
     */
    private final ArrayList<CastPlaybackListener> castPlaybackListeners = new ArrayList<>();
    /**
     * Raw list that holds both CastService and CastDevice entries; each add or remove is matched
     * on deviceInfos so a dialog position indexes the same device here.
     */
    private final ArrayList deviceList = new ArrayList();
    /**
     * Rows for tVListAdapter; each map's "name" and "type" keys fill text1 and text2 of
     * simple_list_item_2.
     */
    private final List<Map<String, String>> deviceInfos = new ArrayList<>();
    /**
     * Set only on the CastService path; the control methods send to the TV application whenever
     * this is non-null and use RemoteMediaPlayer otherwise.
     */
    CastApplication application;
    CastService service;
    /**
     * Fully qualified class name of the selected entry, CastService or CastDevice, compared as a
     * string in later branches.
     */
    private String connectionDeviceType;
    private CastDevice castSelectedDevice;
    public MenuItem mediaRouteMenuItem;
    private MediaRouter mediaRouter;
    private MediaRouteSelector mediaRouteSelector;
    private MediaRouter.Callback mediaRouterCallback;
    private ServiceSearch search;
    private SimpleAdapter tVListAdapter;
    private String sessionId;
    /**
     * Null until init sets it to "disconnect".
     */
    private String connectSatus;
    private static final String TAG = "CastController";
    /**
     * Used only on the CastDevice path; teardown disconnects it and sets it to null.
     */
    public GoogleApiClient apiClient;
    private IntroductoryOverlay mIntroductoryOverlay;
    private Activity activity;

    /**
     * A null client is only logged and leaves every field as it was; otherwise the status becomes
     * "disconnect" and both TV handles are cleared, so the next selection creates a new
     * application.
     */
    public void onDisconnect(CastClient castClient) {

        if (castClient == null) {
            log.d(TAG, "onDisconnect - client is null");
        } else {

            log.d(TAG, "onDisconnect - client : " + castClient.toString());
            Toast.makeText(JooxLiteApplication.getAppContext(), "Disconnect TV", Toast.LENGTH_LONG).show();
            setRefreshActionButtonState(DISCONNECT_DEVICE);
            service = null;
            application = null;
        }
    }

    /**
     * Must run before connect: ConnectListener and CastControllerHolder receive this controller,
     * and the other slots receive shared singleton instances.
     */
    public void addAllListener(CastApplication application) {
        application.connectListener = new ConnectListener(this);
        application.holder = new CastControllerHolder(this);
        application.callback = SilentCastCallback.INSTANCE;
        application.castListener = SilentCastListener.INSTANCE;
        application.emptyListener = EmptyCastListener.INSTANCE;
        application.eventListener = SilentEventListener.INSTANCE;

    }

    public void addListener(CastPlaybackListener castPlaybackListener) {
        castPlaybackListeners.add(castPlaybackListener);
    }

    /**
     * Shown while connected; the neutral button runs the disconnect that matches the stored device
     * type and does nothing if the type matches neither class.
     */
    private void createDisconnectTvDialogDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_cast_connected_white_24dp);
        builder.setTitle(getDeviceName());
        builder.setNeutralButton("Disconnect device", (dialogInterface, i) -> {
            log.d(TAG, "CreateDisconnectTvDialogDialog onClick  type : " + getConnectDeviceType());
            String connectDeviceType = getConnectDeviceType();
            if (CastService.class.getName().equals(connectDeviceType) == true) {
                disconnectTV(true, false);
            } else if (CastDevice.class.getName().equals(connectDeviceType) == true) {
                teardown(true);
            }
        });
        builder.show();
    }

    /**
     * Starts both discovery sources, ServiceSearch for CastService entries and active MediaRouter
     * discovery for Cast routes, then shows the shared adapter so devices appear as they are
     * found.
     */
    private void createSearchTvDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_cast_white_24dp);
        builder.setTitle(R.string.connect_device);
        Context context = JooxLiteApplication.getAppContext();
        search = ServiceSearch.getInstance(context);
        // Start is skipped when the search is already running, for example when the dialog is
        // opened a second time.
        if (search.isRunning() == false) {
            search.start();
        }
        mediaRouter.addCallback(
                mediaRouteSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);

        log.d(TAG, "menu_search : " + search);
        // The listeners are reassigned on every dialog open and replace any earlier ones on the
        // shared ServiceSearch.
        search.onFoundListener = this::onServiceFound;
        search.onLostListener = this::onServiceLost;
        // A tapped row's position is passed to onDeviceSelected as which.
        builder.setAdapter(tVListAdapter, this::onDeviceSelected);
        builder.show();
    }

    private String getConnectDeviceType() {
        return connectionDeviceType;
    }


    /**
     * Dialog title: the TV service name first, then the Cast device's friendly name, and an empty
     * string when neither is set.
     */
    private String getDeviceName() {
        if (service != null) {
            return service.name;
        } else if (castSelectedDevice != null) {
            return castSelectedDevice.getFriendlyName();
        } else {
            return "";
        }
    }

    public static synchronized CastController getInstance() {
        if (instance == null) {
            instance = new CastController();
        }
        return instance;
    }

    private void setConnectionDeviceType(String name) {
        connectionDeviceType = name;
    }

    /**
     * deviceList.contains relies on CastService equality to skip duplicates; a new entry is
     * appended to both lists, so its positions match.
     */
    public void onServiceFound(CastService service) {
        log.d(TAG, "Search.onFound() service : " + service.toString());
            if (!deviceList.contains(service)) {
                deviceList.add(service);
                Map<String, String> deviceInfo = new HashMap<>();
                deviceInfo.put("name", service.name);
                deviceInfo.put("type", service.type);
                deviceInfos.add(deviceInfo);
                // SimpleAdapter keeps a reference to deviceInfos, so a notify is enough to redraw
                // with the new row.
                tVListAdapter.notifyDataSetChanged();

        }
    }

    /**
     * The row is removed by building an equal map: HashMap equality compares entries, so
     * List.remove drops the first row with the same name and type.
     */
    public void onServiceLost(CastService service) {
        log.d(TAG, "Search.onLost() service : " + service.toString());
        deviceList.remove(service);
        Map<String, String> deviceInfo = new HashMap<>();
        deviceInfo.put("name", service.name);
        deviceInfo.put("type", service.type);
        deviceInfos.remove(deviceInfo);
            tVListAdapter.notifyDataSetChanged();
    }


    /**
     * Order: stop discovery, unregister the route callback, disconnect the TV silently, then tear
     * down Cast and return to the default route. teardown(true) uses mediaRouter, so init must
     * have run, and instance is cleared last.
     */
    public void destroy() {
        log.d(TAG, "onDestroy ");
        if (search != null) {
            search.stop();
            search = null;
        }
        if (mediaRouter != null && mediaRouterCallback != null) {
            mediaRouter.removeCallback(mediaRouterCallback);
        }
        disconnectTV(true, true);
        teardown(true);
        instance = null;
    }

    /**
     * Acts only when the status is "connect"; the status becomes "disconnect" before the
     * asynchronous result arrives. stop is passed to application.disconnect, and silent only
     * suppresses the toast shown when nothing is connected.
     */
    public void disconnectTV(boolean stop, boolean silent) {
        log.d(TAG, "disconnect  status = " + connectSatus);

        if (CONNECT_DEVICE.equals(connectSatus)) {
            setRefreshActionButtonState(DISCONNECT_DEVICE);
            application.disconnect(stop,
                    new ResultCallback<CastClient>() {
                        @Override
                        public void onError(ApiError err) {
                            log.d(TAG, "disconnect - onError : " + err.toString());
                            // The status is set again, but service and application are kept on
                            // error.
                            setConnectionStatus(DISCONNECT_DEVICE);
                        }

                        @Override
                        public void onSuccess(CastClient castClient1) {
                            log.d(TAG, "disconnect - onSuccess : " + castClient1.toString());
                            Toast.makeText(JooxLiteApplication.getAppContext(), "Disconnect succussfully.", Toast.LENGTH_LONG).show();
                            if (application != null) {
                                service = null;
                                application = null;
                            }
                        }
                    });
        } else {
            if (silent == false) {
                Toast.makeText(JooxLiteApplication.getAppContext(), "Make connection first", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void displaySearchDialog() {
        if (DISCONNECT_DEVICE.equals(connectSatus)) {
            createSearchTvDialog();
        } else if (CONNECT_DEVICE.equals(connectSatus)) {
            createDisconnectTvDialogDialog();
        }
    }

    /**
     * which is the adapter position and is used as an index into deviceList. Discovery is stopped
     * first so neither list grows during the selection.
     */
    public void onDeviceSelected(DialogInterface dialog, int which) {
        setRefreshActionButtonState(CONNECTING_DEVICE);

            search.stop();
            mediaRouter.removeCallback(mediaRouterCallback);
            // The class name picks the transport; an entry of any other class leaves the status at
            // "connecting".
            Class tagCast = deviceList.get(which).getClass();
            String name = tagCast.getName();
            log.d(TAG, "name : " + name);
            log.d(TAG, "service : " + CastService.class.getName());
            log.d(TAG, "castDevice : " + CastDevice.class.getName());

            if(CastService.class.getName().equals(name) == true) {
                setConnectionDeviceType(CastService.class.getName());
                service = (CastService) deviceList.get(which);
                // An existing application is reused: a later selection skips connect and only
                // subscribes again.
                if (application == null) {
                    application = CastApplication.createApplication(service, Uri.parse(tizenUrl), castChannelId);
                    addAllListener(application);
                    log.d(TAG, "createApplications applicationId : " + castApplicationId + " channelId : " + castChannelId);
                    application.setReconnectTimeout(20000);
                    // onError clears both handles and resets the status so the search dialog can
                    // open again; onSuccess only marks the application launched and does not
                    // change the status.
                    application.connect(new ResultCallback<CastClient>() {
                        @Override
                        public void onError(ApiError err) {
                            log.d(TAG, "application.connect onError " + err.toString());
                            Toast.makeText(JooxLiteApplication.getAppContext(), "Launch TV app error occurs : " + err.toString(), Toast.LENGTH_LONG).show();
                            application = null;
                            service = null;
                            setRefreshActionButtonState(DISCONNECT_DEVICE);

                        }

                        @Override
                        public void onSuccess(CastClient client) {
                            application.launched = true;
                            log.d(TAG, "application.connect onSuccess " + client.toString());
                        }
                    });
                }
                log.d(TAG, "onClick : service = " + service.toString());

                // Subscriptions are made right after the connect call, before its result arrives;
                // play and pause messages reach every registered CastPlaybackListener.
                application.subscribe("play", message -> {
                    for (CastPlaybackListener castPlaybackListener : castPlaybackListeners) {
                        castPlaybackListener.onPlay();
                    }
                });
                application.subscribe("pause", message -> {
                    for (CastPlaybackListener castPlaybackListener : castPlaybackListeners) {
                        castPlaybackListener.onPause();
                    }
                });
                application.subscribe("control_TV", CastControlMessageListener.INSTANCE);
                application.subscribe("play_TV", PlayMessageListener.INSTANCE);

            } else if (CastDevice.class.getName().equals(name) == true) {
                setConnectionDeviceType(CastDevice.class.getName());
                // Stored so getDeviceName and teardown can use the Cast device.
                castSelectedDevice = (CastDevice) deviceList.get(which);
                launchReceiver();
            }
    }

    public SimpleAdapter getAdapter() {
        return tVListAdapter;
    }

    /**
     * Precondition for the dialogs, discovery and destroy: creates the route selector for the
     * default media receiver category, the route callback and the adapter bound to deviceInfos.
     * The activity is kept for building dialogs.
     */
    public void init(Activity activity) {
        setConnectionStatus(DISCONNECT_DEVICE);
        this.activity = activity;

            mediaRouter = MediaRouter.getInstance(JooxLiteApplication.getAppContext());
            mediaRouteSelector = new MediaRouteSelector.Builder()
                    .addControlCategory(CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID))
                    .build();
            mediaRouterCallback = new MyMediaRouterCallback();
            tVListAdapter = new SimpleAdapter(JooxLiteApplication.getAppContext(), deviceInfos,
                    android.R.layout.simple_list_item_2, new String[]{"name", "type"},
                    new int[]{android.R.id.text1, android.R.id.text2});

    }

    /**
     * True for "connect" and "connecting", and also before init, when the status is still null.
     */
    public boolean isConnected() {
        return !DISCONNECT_DEVICE.equals(connectSatus);
    }

    /**
     * states goes into "loop" and previous into "shuffle". Nothing is sent while "connecting". On
     * the TV path, one "play" message carries the current track and the whole ap queue; on the
     * Cast path, mediaInfo is loaded directly.
     */
    public void load(final MediaInfo mediaInfo, final MediaLoadOptions options, final ArrayList<SongObject> ap, Boolean states, Boolean previous) {
        log.d(TAG, "CastController.load");
        if (DISCONNECT_DEVICE.equals(connectSatus)) {
            Toast.makeText(JooxLiteApplication.getAppContext(), "Make connection first.", Toast.LENGTH_LONG).show();
        } else if (CONNECT_DEVICE.equals(connectSatus)) {
            String connectDeviceType = getConnectDeviceType();
               Gson json = new Gson();
               // Runs for both paths, so mediaInfo's custom data must be JSON that Gson can map
               // onto SongObject.
               SongObject bean = json.fromJson(mediaInfo.getCustomData().toString(), SongObject.class);

            if(CastService.class.getName().equals(connectDeviceType) == true) {
                JSONObject messageData = new JSONObject();
                JSONObject object = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                // A JSONException stops filling fields, but the partial message is still published
                // below.
                try {
                    messageData.put("loop", states);
                    messageData.put("shuffle", previous);
                    object.put("videoId", bean.getAesIdWeb());
                    object.put("videoName", bean.getTitle());
                    object.put("videoThumbnail", bean.getPicUrl());
                    object.put("videoUrl", bean.getUrl());
                    object.put("videoArtist", bean.getArtistName());
                    object.put("videoDuration", bean.getDurationSeconds());
                    messageData.put("current", object);
                    // For a queue of 3 songs, "list" holds 3 objects with the same six keys as
                    // "current", in queue order.
                    for (int i = 0; i < ap.size(); i++) {
                        JSONObject objectFull = new JSONObject();
                        objectFull.put("videoId", ap.get(i).getAesIdWeb());
                        objectFull.put("videoName", ap.get(i).getTitle());
                        objectFull.put("videoThumbnail", ap.get(i).getPicUrl());
                        objectFull.put("videoUrl", ap.get(i).getUrl());
                        objectFull.put("videoArtist", ap.get(i).getArtistName());
                        objectFull.put("videoDuration", ap.get(i).getDurationSeconds());
                        jsonArray.put(objectFull);
                    }
                    messageData.put("list", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                log.d(TAG, "application.publish: messageData" + messageData.toString());
                application.publish("play", messageData.toString(), "host", null);
            } else if (CastDevice.class.getName().equals(connectDeviceType) == true) {
                try {
                    // autoplay is true, so playback starts once loading completes; the result goes
                    // to MediaLoadedCallback.
                    remoteMediaPlayer.load(apiClient, mediaInfo, true).setResultCallback(MediaLoadedCallback.INSTANCE);
                } catch (IllegalStateException e) {
                    log.e(TAG, "Problem occurred with media during loading", e);
                } catch (Exception e) {
                    log.e(TAG, "Problem opening media during loading", e);
                }
            }
        }
    }

    /**
     * Same pattern as pause, seek, stop and volume: require isConnected, prefer the TV
     * application, fall back to RemoteMediaPlayer when apiClient exists, and otherwise drop the
     * call without notice.
     */
    public void mute(boolean mute) {
        log.d(TAG, "CastController mute:" + mute);
        if (isConnected()) {
            if (application != null) {
                application.publish("mute", mute, "host", null);
            } else if (apiClient != null) {
                remoteMediaPlayer.setStreamMute(apiClient, mute);
            }
        }
    }

    public void pause() {
        log.d(TAG, "CastController pause");
        if (isConnected()) {
            if (application != null) {
                application.publish("control", "pause", "host", null);
            } else {
                if (apiClient != null) {
                    remoteMediaPlayer.pause(apiClient);
                }
            }
        }
    }

    /**
     * No status check here: whether anything is sent depends only on which handle is set.
     */
    public void play() {
        log.d(TAG, "CastController play");
        if (application != null) {
            application.publish("control", "play", "host", null);
        } else if (apiClient != null) {
            remoteMediaPlayer.play(apiClient);
        }
    }

    public void removeListener(CastPlaybackListener castPlaybackListener) {
        castPlaybackListeners.remove(castPlaybackListener);
    }

    /**
     * Passed unchanged to both transports; for RemoteMediaPlayer.seek the int widens to a long in
     * milliseconds.
     */
    public void seek(int position) {
        log.d(TAG, "CastController seek:" + position);
        if (isConnected()) {
            if (application != null) {
                application.publish("seek", position, "host", null);
            } else if (apiClient != null) {
                remoteMediaPlayer.seek(apiClient, position);
            }
        }
    }

    /**
     * Public so other classes can set it; this class only ever writes "disconnect" and
     * "connecting", never "connect".
     */
    public void setConnectionStatus(String active) {
        this.connectSatus = active;

    }

    /**
     * Only forwards to setConnectionStatus.
     */
    public void setRefreshActionButtonState(String refreshing) {
        this.setConnectionStatus(refreshing);
    }

    public void stop() {
        log.d(TAG, "CastController stop");
        if (isConnected()) {
            if (application != null) {
                application.publish("control", "stop", "host", null);
            } else if (apiClient != null) {
                remoteMediaPlayer.stop(apiClient);
            }
        }
    }

    /**
     * Passed unchanged; RemoteMediaPlayer.setStreamVolume accepts values from 0.0 to 1.0.
     */
    public void volume(double volume) {
        log.d(TAG, "CastController volume:" + volume);
        if (isConnected()) {
            if (application != null) {
                application.publish("volume", volume, "host", null);
            } else if (apiClient != null) {
                remoteMediaPlayer.setStreamVolume(apiClient, volume);
            }
        }
    }

    private void launchReceiver() {
    }

    /**
     * The private constructor means only this class can create it; connection failures are only
     * logged.
     */
    public static class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
        private ConnectionFailedListener() {
        }

        @Override
        public void onConnectionFailed(ConnectionResult p1) {
            log.e(TAG, "onConnectionFailed ");
        }

    }

    public class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
        /**
         * Gives ApplicationResultCallback, which receives this object, access to the enclosing
         * controller.
         */
        public final CastController controller = CastController.this;

        private ConnectionCallbacks() {
        }

        @Override
        public void onConnected(Bundle p1) {
            log.d(TAG, "onConnected");
            // apiClient may have been set to null by teardown before this callback runs.
            if (apiClient == null) {
                return;
            } else {
                // relaunchIfRunning is false, so a receiver that is already running is joined
                // instead of restarted.
                Cast.CastApi.launchApplication(apiClient, castApplicationId, false).setResultCallback(new ApplicationResultCallback(this));
            }
        }

        @Override
        public void onConnectionSuspended(int p1) {
            log.d(TAG, "onConnectionSuspended");
        }

    }

    /**
     * Feeds Cast routes into the same two lists that ServiceSearch fills, reading each route's
     * extras as a CastDevice.
     */
    public class MyMediaRouterCallback extends MediaRouter.Callback {
        private MyMediaRouterCallback() {
        }

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo routeInfo) {
            CastDevice tagCast = CastDevice.getFromBundle(routeInfo.getExtras());
            log.d(TAG, "onRouteAdded CastDevice = " + routeInfo.toString());
             if (!deviceList.contains(tagCast)) {
                 deviceList.add(tagCast);
                 Map<String, String> deviceInfo = new HashMap<>();
                 // Row text comes from the route's name and description, not from the CastDevice.
                 deviceInfo.put("name", routeInfo.getName());
                 deviceInfo.put("type", routeInfo.getDescription());
                 deviceInfos.add(deviceInfo);
                 tVListAdapter.notifyDataSetChanged();
             }

        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo routeInfo) {
            CastDevice tagCast = CastDevice.getFromBundle(routeInfo.getExtras());
            log.d(TAG, "onRouteChanged CastDevice = " + routeInfo.toString());
            // A changed route is added only if it is not already listed and its device version is
            // not "-1"; otherwise only a log line is written.
            if (!deviceList.contains(tagCast) && !tagCast.getDeviceVersion().equals("-1")) {
                deviceList.add(tagCast);
                Map<String, String> deviceInfo = new HashMap<>();
                deviceInfo.put("name", routeInfo.getName());
                deviceInfo.put("type", routeInfo.getDescription());
                deviceInfos.add(deviceInfo);
                tVListAdapter.notifyDataSetChanged();
            }else {
                log.d(TAG,"Already contains cast device)");
            }

        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo routeInfo) {
            log.d(TAG, "onRouteRemoved");
            // Removes the CastDevice by equality and the row by an equal name and description map,
            // matching how the row was added.
            CastDevice tagCast = CastDevice.getFromBundle(routeInfo.getExtras());
            deviceList.remove(tagCast);
            Map<String, String> deviceInfo = new HashMap<>();
            deviceInfo.put("name", routeInfo.getName());
            deviceInfo.put("type", routeInfo.getDescription());
            deviceInfos.remove(deviceInfo);
            tVListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo routeInfo) {
            log.d(TAG,"onRouteSelected -- not use");
            log.d(TAG, "onRouteSelected");
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo routeInfo) {
            log.d(TAG, "onRouteUnselected ---not use");
        }

    }

    /**
     * Removes any previous overlay, then posts the build to the current thread's looper. It is
     * built only when the cast menu item exists and is visible; setSingleTime limits it to one
     * showing, and dismissal clears the field.
     */
    private void showIntroductoryOverlay(Activity activity) {

        if (mIntroductoryOverlay != null) {
            mIntroductoryOverlay.remove();
        }
        if ((mediaRouteMenuItem != null) && mediaRouteMenuItem.isVisible()) {
            new Handler().post(() -> {
                mIntroductoryOverlay = new IntroductoryOverlay.Builder(
                        activity, mediaRouteMenuItem)
                        .setTitleText("Introducing Cast")
                        .setSingleTime()
                        .setOnOverlayDismissedListener(
                                () -> mIntroductoryOverlay = null)
                        .build();
                mIntroductoryOverlay.show();
            });
        }
    }

    /**
     * Resets the status first. The receiver session is stopped and the client disconnected only if
     * it is connected or connecting, but the client is always cleared. A true argument also
     * selects the default route, which needs mediaRouter from init.
     */
    private void teardown(boolean connectionStatus) {
        log.d(TAG, "teardown");
        setRefreshActionButtonState(DISCONNECT_DEVICE);
        if (apiClient != null) {
            if (apiClient.isConnected() || apiClient.isConnecting()) {
                Cast.CastApi.stopApplication(apiClient, sessionId);
                apiClient.disconnect();
            }
            apiClient = null;
        }
        if (connectionStatus == true) {
            // Route back to the default (local) route
            mediaRouter.selectRoute(mediaRouter.getDefaultRoute());
        }
        // Cleared with the session id so getDeviceName no longer reports this device.
        castSelectedDevice = null;
        sessionId = null;

    }

}
