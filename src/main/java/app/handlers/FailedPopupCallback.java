/*
 * Failure callback for a notification popup: when the notification has a tag, it records through
 * AuthManager a subscription to the topic "failed-popup-<tag>", dated one month from now.
 */
package app.handlers;

import com.tencent.jooxlite.database.tables.NotificationTable;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.manager.NotificationPopupManager;
import com.tencent.jooxlite.util.DateUtil;

import java.util.Date;

public final class FailedPopupCallback implements NotificationPopupManager.IFailedCallback {

    private final NotificationTable notification;

    public FailedPopupCallback(NotificationTable notification) {
        this.notification = notification;
    }

    @Override
    public final void callback(boolean show) {
        // The show flag is ignored, and untagged notifications record nothing.
        if (notification.getTag() != null) {
            AuthManager.getInstance().persistSubscribeToTopic("failed-popup-" + notification.getTag(), DateUtil.addMonth(new Date(), 1));
        }
    }
}
