/*
 * Runnable that dismisses one stored notification by handing its id to the notification DAO's
 * setDisabled.
 */
package app.ui.notification.listeners;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.database.tables.NotificationTable;
import com.tencent.jooxlite.log;

public final class DismissNotificationTask implements Runnable {

    public final NotificationTable notification;

    public DismissNotificationTask(NotificationTable n) {
        notification = n;
    }

    @Override
    public void run() {
        try {
            // Only IllegalStateException from the database path is caught and logged, so the task
            // finishes quietly in that case, and any other runtime exception escapes to the
            // caller.
            JooxLiteApplication
                .getDatabase()
                .getNotificationDao()
                .setDisabled(notification.getId());
        } catch (IllegalStateException e) {
            log.e("NotificationFragment", "Exception accessing database. " + e.getMessage());
        }
    }
}
