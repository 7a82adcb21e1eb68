/*
 * Handles Firebase Cloud Messaging pushes and token refreshes. A message carrying an "action" key
 * triggers that action and nothing else. A message with both a title and a body is logged as an
 * event, shown in the system bar when the app is in the background or the sender allows it, stored
 * in the notification table, and its row id is broadcast in-process so the UI can show a popup.
 * Token refreshes are only recorded in the event log.
 */
package com.tencent.jooxlite.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.database.tables.NotificationTable;
import com.tencent.jooxlite.jooxnetwork.api.UrlTypeAdapter;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;

import java.net.URL;
import java.util.Date;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingServ";

    /**
     * In-process broadcaster; the popup broadcast reaches only receivers registered within this
     * app.
     */
    private final LocalBroadcastManager broadcaster;

    public static final Gson gson =
            new GsonBuilder()
                    .registerTypeAdapter(URL.class, new UrlTypeAdapter().nullSafe())
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

    public MyFirebaseMessagingService() {
        // Taken from the application context: the service has no base context of its own until
        // after construction, so the broadcaster cannot be created from the service here.
        this.broadcaster = LocalBroadcastManager.getInstance(JooxLiteApplication.getAppContext());

    }

    /**
     * Runs for every message because notifications on API 26 and later need a channel; creating
     * one with an existing id does not add a duplicate.
     */
    private void createNotificationChannel(String channelId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private PendingIntent getNotificationIntent() {

        // Create an explicit intent for an Activity in your app
        Intent intent = new Intent(this, MainActivity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // that opens MainActivity.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * Only "refresh_profile" is recognised, and it forces a profile update only for a signed-in
     * user; any other action is logged and dropped.
     */
    private void handleNotificationAction(Map<String, String> data) {

        String action = data.get("action");

        if (action == null) {
            return;
        }

        if (action.equals("refresh_profile")) {

            AuthManager manager = AuthManager.getInstance();

            if (manager.isAuthed()) {
                manager.forceUpdate(null);
            }
        } else {
            Log.d(TAG, "unsupported action");
        }
    }

    /**
     * Copies the message metadata and known data keys into a new row, which starts as active and
     * not yet displayed. Returns the inserted row id, or -1 when the database throws
     * IllegalStateException.
     */
    private Long persistNotification(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();

        NotificationTable notification = new NotificationTable();
        notification.setMessageId(remoteMessage.getMessageId());
        notification.setMessageType(remoteMessage.getMessageType());
        notification.setPriority(remoteMessage.getPriority());
        notification.setData(remoteMessage.getData());

        notification.setSentTime(new Date(remoteMessage.getSentTime()));


        notification.setTitle(data.get("notification_title"));
        notification.setBody(data.get("notification_body"));

        notification.setChannelId(data.get("channel_id"));
        notification.setClickAction(data.get("click_action"));

        notification.setIcon(data.get("icon"));
        notification.setSound(data.get("sound"));
        notification.setTag(data.get("tag"));

        // Checked and read under the same key, so a message without it leaves the date unset.
        if (data.containsKey("event_time")) {
            notification.setEventTime(new Date(data.get("event_time")));
        }

        if (data.containsKey("notification_image_url")) {
            notification.setImageUrl(Uri.parse(data.get("notification_image_url")));
        }

        if (data.containsKey("link")) {
            notification.setLink(Uri.parse(data.get("link")));
        }

        notification.setDisplayed(false);
        notification.setActive(true);

        notification.setCreated(new Date());

        Long notificationId;

        try {
            notificationId = JooxLiteApplication
                    .getDatabase()
                    .getNotificationDao()
                    .insert(notification);
        } catch (IllegalStateException e) {
            log.e(TAG, "Exception accessing database. " + e.getMessage());
            // The -1 result is non-null, so onMessageReceived still broadcasts it.
            notificationId = (long) -1;
        }

        return notificationId;
    }

    private void sendNotification(Long notificationId) {

        //send message for popup
        Intent broadcastIntent = new Intent("DisplayPopupByNotificationID");
        // Sent as a Long extra, so receivers must read it as a long.
        broadcastIntent.putExtra("notificationId", notificationId);
        this.broadcaster.sendBroadcast(broadcastIntent);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String CHANNEL_ID = this.getString(R.string.default_notification_channel_id);

        createNotificationChannel(CHANNEL_ID);

        Map<String, String> data = remoteMessage.getData();

        // Action messages skip everything below: no visible notification, no event entry and no
        // stored row.
        if (data.containsKey("action")) {
            handleNotificationAction(data);
        } else {
            // Messages lacking either the title or the body key are ignored entirely.
            if (data.containsKey("notification_title")
                    && data.containsKey("notification_body")) {

                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(this, CHANNEL_ID)
                                .setSmallIcon(R.drawable.notification_logo)
                                .setContentTitle(data.get("notification_title"))
                                .setContentText(data.get("notification_body"))
                                .setContentIntent(getNotificationIntent())
                                .setAutoCancel(true)
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

                // Both Exception and Error are caught so that a logging failure cannot stop the
                // notification from being shown and stored.
                try {
                    EventLogManager.log(
                            new EventLogEntry(
                                    EventLogEntry.EventType.PUSH_NOTIFICATION,
                                    new Object() {
                                        public final String className = TAG;
                                        public final String from = remoteMessage.getFrom();
                                        public final String title = data.get("notification_title");
                                        public final String body = data.get("notification_body");
                                    }));
                } catch (Exception e) {
                    log.e(TAG, "Exception logging event. " + e.getMessage());
                } catch (Error e) {
                    log.e(TAG, "Error logging event. " + e.getMessage());
                }

                // Only the exact, case-sensitive string "true" enables display; a missing key or
                // any other value leaves it false.
                Boolean displayNotification = false;

                if (data.containsKey("allowsShowInNotificationBar")) {
                    displayNotification = data.get("allowsShowInNotificationBar").equals("true");
                }

                // notificationId is a unique int for each notification that you must define
                if (!JooxLiteApplication.isForeground || displayNotification) {
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

                    // The id comes from the data map's hash, so a second message with an identical
                    // payload replaces the first notification instead of adding another.
                    notificationManager.notify(data.hashCode(), builder.build());
                }

                log.d(TAG, "onMessageReceived: From " + remoteMessage.getFrom());

                // Stored whether or not it was shown in the system bar.
                Long notificationId = persistNotification(remoteMessage);

                if (notificationId != null) {
                    sendNotification(notificationId);
                }
            }
        }
    }

    @Override
    public void onNewToken(String token) {

        log.d(TAG, "Refreshed token received.");
        try {
            EventLogManager.log(
                    new EventLogEntry(
                            EventLogEntry.EventType.FIREBASE_TOKEN_UPDATE,
                            new Object() {
                                public final String className = TAG;
                                public final String fireBaseToken = token;
                            }));
        } catch (Exception e) {
            log.e(TAG, "Exception logging token update. " + e.getMessage());
        } catch (Error e) {
            log.e(TAG, "Error logging token update. " + e.getMessage());
        }
    }
}
