/*
 * Runnable that marks one stored notification as disabled by passing its id to the notification
 * DAO's setDisabled.
 */
package app.ui.notification.listeners;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.database.tables.NotificationTable;
import com.tencent.jooxlite.log;

public final class DisableNotificationTask implements Runnable {

    public final NotificationTable notification;

    public DisableNotificationTask(NotificationTable n) {
        notification = n;
    }

    @Override
    public void run() {
        try {
            // An IllegalStateException raised while reaching the database is logged and swallowed
            // rather than thrown, and other runtime exceptions still propagate to whoever runs the
            // task.
            JooxLiteApplication
                .getDatabase()
                .getNotificationDao()
                .setDisabled(notification.getId());
        } catch (IllegalStateException e) {
            log.e("NotificationFragment", "Exception accessing database. " + e.getMessage());
        }
    }
}
