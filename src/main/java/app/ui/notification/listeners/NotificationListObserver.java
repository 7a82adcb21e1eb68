/*
 * Observer that replaces the notification fragment's adapter data with each list it is given; the
 * raw Object is cast to List, so only list values are expected.
 */
package app.ui.notification.listeners;

import androidx.lifecycle.Observer;

import com.tencent.jooxlite.ui.notification.NotificationFragment;

import java.util.List;

public final class NotificationListObserver implements Observer {

    public final NotificationFragment fragment;

    public NotificationListObserver(NotificationFragment f) {
        fragment = f;
    }

    @Override
    public void onChanged(Object notificationTables) {
        fragment.mAdapter.setData((List) notificationTables);
    }
}
