/*
 * Long-press handler for a notification row that asks the user to confirm deletion. It builds a
 * dialog from the delete title and message string resources, attaches a
 * NotificationDisableCallback carrying the adapter and this notification, and shows the dialog on
 * the app manager's fragment manager.
 */
package app.ui.notification.listeners;

import android.view.View;

import com.tencent.jooxlite.database.tables.NotificationTable;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.notification.NotificationFragment;
import com.tencent.jooxlite.ui.notification.NotificationDisableCallback;

import za.co.telkom.music.R;

public final class NotificationClearListener implements View.OnLongClickListener {

    public final NotificationFragment.NotificationAdapter adapter;

    public final NotificationTable notification;

    public NotificationClearListener(
        NotificationFragment.NotificationAdapter notificationAdapter,
        NotificationTable n
    ) {
        adapter = notificationAdapter;
        notification = n;
    }

    @Override
    public boolean onLongClick(View v) {
        final String title = adapter.activity.getResources().getString(R.string.delete_notification);
        final String message = adapter.activity.getResources().getString(R.string.delete_notification_message);
        // The values 2 and 0 go straight into DialogsFragment.newInstance, and the callback is
        // what receives the adapter and notification for the follow-up.
        final DialogsFragment deleteNotificationDialog = DialogsFragment.newInstance(
            2,
            adapter.activity,
            adapter.appModel.appManager.fragmentManager,
            title,
            message,
            0,
            new NotificationDisableCallback(adapter, notification)
        );
        // Showing is skipped when the fragment already reports itself added, which prevents adding
        // the same fragment twice.
        if(!deleteNotificationDialog.isAdded()){
            deleteNotificationDialog.show(adapter.appModel.appManager.fragmentManager, "dialog");
        }
        // Returning true consumes the long press, so no further long-click handling runs for this
        // view.
        return true;
    }
}
