/*
 * Runnable that shows a stored notification as a popup. It reads the notificationId extra, loads
 * that notification from the database and, if its data map has a "layout" entry, sets up a
 * NotificationPopupManager with that layout and the whole map. It then wires the displayed and
 * failed callbacks and posts display to the activity's UI thread. A notification with no data
 * returns silently, and one without a layout logs a warning.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.database.tables.NotificationTable;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.NotificationPopupManager;

import java.util.Map;

public final class NotificationReceiverTask implements Runnable {

    private final Context context;

    private final Intent intent;

    private final MainActivity receiver;

    public NotificationReceiverTask(MainActivity receiver, Intent intent, Context context) {
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void run() {
        MainActivity it = receiver;
        Intent data = intent;
        Context context = this.context;
        try {
            Bundle extras = data.getExtras();
            // getLong gives 0 when the key is missing; a null extras bundle throws
            // NullPointerException, which is caught and logged at debug level.
            long notificationId = extras.getLong("notificationId");
            NotificationTable notification = JooxLiteApplication.getDatabase().getNotificationDao().getById(notificationId);
            Map payload = notification.getData();
            if (payload == null) {
                return;
            }

            if (payload.containsKey("layout")) {

                log.d("MainActivity", "onReceive: Displaying notification");

                NotificationPopupManager manager = new NotificationPopupManager(context, it.binding.getRoot(), it.appModel.appManager);

                // The layout value is cast to String, so a non-string entry throws
                // ClassCastException, which the general handler logs.
                manager.setLayout((String)payload.get("layout"));
                manager.setData(payload);

                manager.setSuccessCallback(new NotificationDisplayedCallback(notificationId));

                manager.setFailedCallback(new FailedPopupCallback(notification));

                // Only display runs on the UI thread; the database lookup above runs on whichever
                // thread runs this task.
                it.runOnUiThread(manager::display);
                return;
            }
            log.w("MainActivity", "onReceive: Layout does not exist for notification");
        } catch (NullPointerException e) {
            log.d("MainActivity", "onReceive: Received null pointer");
        } catch (Exception e) {
            log.e("MainActivity", "onReceive: " + e.getMessage(), e);
        }


    }
}
