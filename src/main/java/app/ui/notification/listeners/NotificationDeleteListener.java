/*
 * Long-press handler for a notification row that opens a delete confirmation dialog. The dialog's
 * title and message come from string resources, and a NotificationDismissCallback holding the
 * adapter and this notification is attached before the dialog is shown on the app manager's
 * fragment manager.
 */
package app.ui.notification.listeners;

import android.view.View;

import com.tencent.jooxlite.database.tables.NotificationTable;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.notification.NotificationFragment;
import com.tencent.jooxlite.ui.notification.NotificationDismissCallback;

import za.co.telkom.music.R;

public final class NotificationDeleteListener implements View.OnLongClickListener {

    public final NotificationFragment.NotificationAdapter adapter;

    public final NotificationTable notification;

    public NotificationDeleteListener(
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
        // Apart from the callback class, the arguments here, including 2 and 0, match what the
        // dialog factory receives from the other long-press handler.
        final DialogsFragment deleteNotificationDialog = DialogsFragment.newInstance(
            2,
            adapter.activity,
            adapter.appModel.appManager.fragmentManager,
            title,
            message,
            0,
            new NotificationDismissCallback(adapter, notification)
        );
        // The isAdded check keeps the dialog fragment from being shown and added a second time.
        if(!deleteNotificationDialog.isAdded()){
            deleteNotificationDialog.show(adapter.appModel.appManager.fragmentManager, "dialog");
        }
        // True tells Android the long click was consumed.
        return true;
    }
}
