/*
 * Feeds push messages to MyFirebaseMessagingService in the form the messaging SDK delivers them: a
 * RemoteMessage built with data pairs, and onMessageReceived called on a worker thread. It then
 * checks the effects. These include profile refreshes, system notifications, stored notification
 * rows announced by local broadcast, and popups that MainActivity shows in a layout picked by the
 * message's layout value. It also checks the topics that are stored in the database after sign-in
 * and handed to the SDK. The helpers read the notification manager's shadow, the subscribed-topic
 * table (always read on a worker) and popup views, and the tests wait on them with the
 * AccountSupport helpers.
 */
package com.tencent.jooxlite.service;

import static com.tencent.jooxlite.AccountSupport.dialog;
import static com.tencent.jooxlite.AccountSupport.onWorker;
import static com.tencent.jooxlite.AccountSupport.page;
import static com.tencent.jooxlite.AccountSupport.settle;
import static com.tencent.jooxlite.AccountSupport.signIn;
import static com.tencent.jooxlite.AccountSupport.startMain;
import static com.tencent.jooxlite.AccountSupport.tap;
import static com.tencent.jooxlite.AccountSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.TestJooxLiteApplication;
import com.tencent.jooxlite.database.tables.NotificationTable;
import com.tencent.jooxlite.database.tables.SubscribedTopicTable;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.ui.account.FeedbackFragment;
import com.tencent.jooxlite.ui.dialogs.DialogNotificationsFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Push messages handed to the app's messaging service as the messaging host hands them over (a
 * RemoteMessage built by the SDK, onMessageReceived on a worker thread), the popups MainActivity
 * shows for them, and the topics stored and handed to the SDK after sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Counts messages across the whole class so that every built message gets a distinct id: m1,
     * m2, and so on.
     */
    private static int messages;

    /**
     * keyValues alternates key and value, so its length must be even; an odd count reads past the
     * end of the array and throws.
     */
    private static void receive(String... keyValues) throws Exception {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m" + (++messages));
        for (int i = 0; i < keyValues.length; i += 2) builder.addData(keyValues[i], keyValues[i + 1]);
        RemoteMessage message = builder.build();
        // A new service instance is created for every message, so no state from an earlier message
        // carries over inside the service object.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        onWorker(() -> {
            service.onMessageReceived(message);
            return null;
        });
    }

    /** The system notifications posted with the title. */
    private static List<Notification> posted(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> found = new ArrayList<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a missing title into the text "null", which lets notifications
            // without a title be skipped instead of throwing.
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) found.add(n);
        }
        return found;
    }

    private static List<String> topics() throws Exception {
        // The DAO is queried through onWorker, so the read happens off the test's thread, just as
        // the app's own reads do.
        return onWorker(() -> {
            List<String> names = new ArrayList<>();
            for (SubscribedTopicTable t : JooxLiteApplication.getDatabase().getSubscribedTopicDao().getAllActive()) names.add(t.getTopicName());
            return names;
        });
    }

    private static String text(DialogNotificationsFragment popup, int id) {
        return ((TextView) popup.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void refreshProfileActionRefreshesTheProfile() throws Exception {
        String email = signIn(false);
        int puts = TestJooxLiteApplication.server.received("users/me").size();
        // The user is made VIP on the server first, so the refetched profile is the only thing
        // that can turn isUserVip true.
        TestJooxLiteApplication.server.makeVip(email);

        receive("action", "refresh_profile", "notification_title", "T", "notification_body", "B");
        assertTrue("the profile is fetched again", waitFor(() -> AuthManager.getInstance().isUserVip()));
        assertTrue(TestJooxLiteApplication.server.received("users/me").size() > puts);
        assertTrue("a command is not shown", posted("T").isEmpty());
    }

    @Test
    public void titledMessageInTheBackgroundIsNotifiedStoredAndAnnounced() throws Exception {
        signIn(false);
        JooxLiteApplication.isForeground = false; // no screen of the app is showing
        // The array holds -1 until the broadcast arrives; a single slot lets the anonymous
        // receiver write a value that the test can read afterwards.
        long[] announced = {-1};
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                announced[0] = intent.getLongExtra("notificationId", -1);
            }
        }, new IntentFilter("DisplayPopupByNotificationID"));

        receive("notification_title", "New album", "notification_body", "Out now", "layout", "1", "link", "https://x.example/?page=feedback");
        settle(null);

        Notification notification = posted("New album").get(0);
        assertEquals("Out now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The id from the broadcast must point to the stored row, and that row keeps the message's
        // data map and link.
        NotificationTable row = onWorker(() -> JooxLiteApplication.getDatabase().getNotificationDao().getById(announced[0]));
        assertEquals("New album", row.getTitle());
        assertEquals("1", row.getData().get("layout"));
        assertEquals("https://x.example/?page=feedback", row.getLink().toString());
    }

    @Test
    public void mainActivityShowsThePopupInTheLayoutOfItsType() throws Exception {
        signIn(false);
        MainActivity main = startMain();
        JooxLiteApplication.isForeground = true; // the shell is on screen (the process-wide lifecycle outlives each test)
        // Layout 2 comes last because its popup is left open, so that the test can tap its image
        // after the loop ends.
        for (String type : new String[]{"1", "3", "4", "5", "2"}) {
            receive("notification_title", "Push " + type, "notification_body", "Body", "layout", type,
                    "title", "Title " + type, "blurb", "Blurb " + type, "action_title", "Go",
                    "action_image", "https://img.example/go.png", "link", "https://x.example/?page=feedback");
            assertTrue("a popup for layout " + type, waitFor(() -> dialog(main, "dialog") instanceof DialogNotificationsFragment));
            DialogNotificationsFragment popup = dialog(main, "dialog");
            assertEquals(type, popup.type);
            if (type.equals("3")) {
                // Layout 3's view has no dialogHeader at all, so findViewById returns null rather
                // than an empty text.
                assertNull("layout 3 shows no texts", popup.getView().findViewById(R.id.dialogHeader));
            } else {
                assertEquals("Title " + type, text(popup, R.id.dialogHeader));
                assertEquals("Blurb " + type, text(popup, R.id.dialogDescription));
            }
            if (type.equals("1")) assertEquals("Go", text(popup, R.id.btnOk));
            if (type.equals("5")) assertTrue("layout 5's button is the action image", popup.getView().findViewById(R.id.btnOk) instanceof ImageView);
            // Every popup except layout 2's is dismissed and must disappear before the next
            // message is sent.
            if (!type.equals("2")) {
                tap(main, popup.getView().findViewById(R.id.dismiss));
                assertNull(dialog(main, "dialog"));
            }
        }
        assertTrue("in the foreground the popup replaces the system notification", posted("Push 1").isEmpty());

        DialogNotificationsFragment popup = dialog(main, "dialog");
        tap(main, popup.getView().findViewById(R.id.dialogImage));
        assertTrue("layout 2's image follows the link", page(main) instanceof FeedbackFragment);
        assertNull(dialog(main, "dialog"));
    }

    @Test
    public void messagesThatCannotBeShownAreDropped() throws Exception {
        signIn(false);
        MainActivity main = startMain();

        // Three messages that must not produce a popup: an unknown action, a title without a body,
        // and an unknown layout 9 carrying the tag "spring".
        receive("action", "unknown_command", "notification_title", "T", "notification_body", "B");
        receive("notification_title", "No body");
        receive("notification_title", "Odd", "notification_body", "Layout", "layout", "9", "tag", "spring");
        // The unknown layout is reported by storing the topic failed-popup-spring, that is
        // "failed-popup-" followed by the message's tag; the lambda turns the checked exception
        // from topics into a false result so that the wait can keep polling.
        assertTrue("an unknown layout is reported through a topic", waitFor(() -> {
            try {
                return topics().contains("failed-popup-spring");
            } catch (Exception e) {
                return false;
            }
        }));
        assertNull(dialog(main, "dialog"));
    }

    @Test
    public void topicsAfterSignInAreStoredAndHandedToMessaging() throws Exception {
        signIn(true);
        // The per-user topic is "user-" followed by the signed-in user's id.
        String user = "user-" + AuthManager.getInstance().getUserDetails().getId();
        assertTrue(waitFor(() -> {
            try {
                return topics().contains("version-0.4364");
            } catch (Exception e) {
                return false;
            }
        }));
        List<String> stored = topics();
        for (String topic : new String[]{"all", user, "vip", "country-ZA", "version-0.4364"}) {
            assertTrue(topic + " is stored", stored.contains(topic));
        }
        List<String> handed = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AuthManager")) {
            // The prefix "subscribeToTopic: Subscribing to topic: " is 40 characters long, so
            // substring(40) leaves just the topic name.
            if (item.msg.startsWith("subscribeToTopic: Subscribing to topic: ")) handed.add(item.msg.substring(40));
        }
        assertTrue("each stored topic is handed to FirebaseMessaging.subscribeToTopic", handed.containsAll(stored));
        // Without Google Play services the SDK queues nothing and its task never completes.
        assertTrue(waitFor(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) {
                if (item.msg.startsWith("Google Play services missing")) return true;
            }
            return false;
        }));
        assertTrue(AuthManager.alreadySubscribedTopics.isEmpty());
    }
}
