/*
 * Drives the notifications inbox in a Robolectric-run app. Each test signs in, feeds push messages
 * to the messaging service, then starts the main shell and opens the inbox from the bell button,
 * so the messages are stored before the shell first loads them. rowOf finds a message's row
 * through the RecyclerView by its shown title. listed checks the adapter's data directly, so
 * removals are judged by data rather than by bound views. The static counter sent is shared across
 * tests and feeds both the titles and the message ids.
 */
package com.tencent.jooxlite.ui.notification;

import static com.tencent.jooxlite.AccountSupport.dialog;
import static com.tencent.jooxlite.AccountSupport.onWorker;
import static com.tencent.jooxlite.AccountSupport.page;
import static com.tencent.jooxlite.AccountSupport.row;
import static com.tencent.jooxlite.AccountSupport.settle;
import static com.tencent.jooxlite.AccountSupport.signIn;
import static com.tencent.jooxlite.AccountSupport.startMain;
import static com.tencent.jooxlite.AccountSupport.tap;
import static com.tencent.jooxlite.AccountSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.service.MyFirebaseMessagingService;
import com.tencent.jooxlite.ui.account.FeedbackFragment;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The notifications inbox from the navbar's bell: the stored push messages, following one's link,
 * and removing one (the row and the card each through their own long-press dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    /**
     * Counts pushes in this JVM and never resets between tests, so titles and message ids stay
     * distinct; the link test also reads it back to work out an earlier push's blurb number.
     */
    private static int sent;

    /** A push message as the messaging host hands it to the app, before the shell starts. */
    private static String push(String layout, String link) throws Exception {
        // The pre-increment plus the nano clock make each title unique. For example, the third
        // push gives "Note 3." followed by the clock value, so rowOf never matches a message left
        // over from another test.
        String title = "Note " + (++sent) + "." + System.nanoTime();
        // The same title goes under both notification_title and title; listed reads the title key
        // from the stored data, while rowOf reads the shown sender name.
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("n" + sent)
                .addData("notification_title", title).addData("notification_body", "Body")
                .addData("layout", layout).addData("title", title).addData("blurb", "Blurb " + sent).addData("action_title", "Open");
        // A null link leaves the key out entirely instead of storing an empty value.
        if (link != null) builder.addData("link", link);
        // The service is built and created through Robolectric, so onMessageReceived runs on a
        // created service instance.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        RemoteMessage message = builder.build();
        // The message is delivered through onWorker rather than directly on the test thread; the
        // lambda returns null only because it must return a value.
        onWorker(() -> {
            service.onMessageReceived(message);
            return null;
        });
        // The returned title is the handle that both rowOf and listed use to find this message.
        return title;
    }

    private static NotificationFragment openInbox(MainActivity main) throws InterruptedException {
        tap(main, main.findViewById(R.id.notification_button));
        NotificationFragment inbox = page(main);
        // The inbox fills asynchronously; the wait ends once at least one message is there, not
        // necessarily all of them.
        waitFor(() -> inbox.mAdapter.getItemCount() > 0);
        return inbox;
    }

    /** The inbox row showing the title, or null. */
    private static View rowOf(MainActivity main, NotificationFragment inbox, String title) throws InterruptedException {
        // Matches on the text bound to notification_sender_name, which carries the message title
        // here; the first match wins, and null comes back when no row shows it.
        RecyclerView list = inbox.binding.notificationsRvRv;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(main, list, i);
            if (title.equals(((TextView) row.findViewById(R.id.notification_sender_name)).getText().toString())) return row;
        }
        return null;
    }

    /**
     * Reads the adapter's notifications list rather than views, so it reflects a removal as soon
     * as the data changes, even before the list is laid out again.
     */
    private static boolean listed(NotificationFragment inbox, String title) {
        for (int i = 0; i < inbox.mAdapter.getItemCount(); i++) {
            if (title.equals(inbox.mAdapter.notifications.get(i).getData().get("title"))) return true;
        }
        return false;
    }

    @Test
    public void inboxListsMessagesAndFollowsALink() throws Exception {
        signIn(false);
        // The layout "1" message carries the link that is followed; the layout "4" message is the
        // one whose row is checked for the action title.
        String item = push("1", "https://x.example/?page=feedback");
        String card = push("4", null);
        MainActivity main = startMain();
        NotificationFragment inbox = openInbox(main);

        View cardRow = rowOf(main, inbox, card);
        assertEquals("Open", ((TextView) cardRow.findViewById(R.id.notification_cta)).getText().toString());
        View itemRow = rowOf(main, inbox, item);
        // sent - 1 is the counter value of the first of the two pushes: after pushes 1 and 2 it
        // expects "Blurb 1". This holds only if no other push happens between them.
        assertEquals("Blurb " + (sent - 1), ((TextView) itemRow.findViewById(R.id.notification_description)).getText().toString());

        // Tapping the row follows its link, whose page value leads to FeedbackFragment.
        tap(main, itemRow);
        assertTrue("the link opens its page", page(main) instanceof FeedbackFragment);
    }

    @Test
    public void aRowAndACardAreRemovedAfterConfirming() throws Exception {
        signIn(false);
        String item = push("2", null);
        String card = push("5", null);
        MainActivity main = startMain();
        NotificationFragment inbox = openInbox(main);

        rowOf(main, inbox, item).performLongClick();
        settle(main);
        DialogsFragment confirm = dialog(main, "dialog");
        assertEquals(main.getString(R.string.delete_notification), ((TextView) confirm.getView().findViewById(R.id.dialogHeader)).getText().toString());
        // dismiss closes the confirm dialog without deleting, so the message must still be listed.
        tap(main, confirm.getView().findViewById(R.id.dismiss));
        assertTrue("closing the dialog keeps the message", listed(inbox, item));

        rowOf(main, inbox, item).performLongClick();
        settle(main);
        // The dialog is looked up again because the first one was closed; btnOk confirms the
        // removal.
        tap(main, ((DialogsFragment) dialog(main, "dialog")).getView().findViewById(R.id.btnOk));
        // Removal finishes asynchronously, so the boolean result of waitFor is what gets asserted.
        assertTrue("the row leaves the inbox", waitFor(() -> !listed(inbox, item)));

        // The layout "5" message goes through the same long-press and confirm path, showing that
        // both layouts offer the removal dialog.
        rowOf(main, inbox, card).performLongClick();
        settle(main);
        tap(main, ((DialogsFragment) dialog(main, "dialog")).getView().findViewById(R.id.btnOk));
        assertTrue("the card leaves the inbox", waitFor(() -> !listed(inbox, card)));
    }
}
