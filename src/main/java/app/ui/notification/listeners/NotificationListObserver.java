package app.ui.notification.listeners;

import c.p.r;

import com.tencent.jooxlite.ui.notification.NotificationFragment;

import java.util.List;

public final class NotificationListObserver implements r {

    public final NotificationFragment fragment;

    public NotificationListObserver(NotificationFragment f) {
        fragment = f;
    }

    @Override
    public void a(Object notificationTables) {
        fragment.mAdapter.setData((List) notificationTables);
    }
}
