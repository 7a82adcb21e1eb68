/*
 * Runnable that marks one notification as displayed in the app database by id; an
 * IllegalStateException from database access is logged, and other exceptions propagate.
 */
package app.handlers;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.log;

public final class NotificationDisplayTask implements Runnable {

    private final long notificationId;

    public NotificationDisplayTask(long notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public final void run() {
        try {
            JooxLiteApplication.getDatabase().getNotificationDao().setDisplayed(notificationId);
        } catch (IllegalStateException e) {
            log.e("MainActivity", "Exception accessing database. " + e.getMessage());
        }
    }
}
