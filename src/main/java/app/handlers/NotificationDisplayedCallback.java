/*
 * Popup success callback that marks the notification displayed on a new thread, keeping the
 * database write off the calling thread.
 */
package app.handlers;

import com.tencent.jooxlite.manager.NotificationPopupManager;

public final class NotificationDisplayedCallback implements NotificationPopupManager.ISuccessCallback {

    private final long notificationId;

    public NotificationDisplayedCallback(long notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public final void callback() {
        new Thread(new NotificationDisplayTask(notificationId)).start();
    }
}
