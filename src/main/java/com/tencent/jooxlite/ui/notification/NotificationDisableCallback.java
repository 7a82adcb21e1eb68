/*
 * Answers the confirm dialog for turning off a notification. When the user confirms, ok() hands
 * the stored notification row to DisableNotificationTask and runs it on AsyncTask's background
 * executor, so the database work stays off the UI thread. Closing or dismissing the dialog changes
 * nothing.
 */
package com.tencent.jooxlite.ui.notification;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.tencent.jooxlite.database.tables.NotificationTable;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;

import app.ui.notification.listeners.DisableNotificationTask;

public class NotificationDisableCallback implements DialogsFragment.DialogCallbackListener {
    public final NotificationFragment.NotificationAdapter adapter;
    public final NotificationTable notification;

    public NotificationDisableCallback(NotificationFragment.NotificationAdapter adapter, NotificationTable notification) {
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override
    public void close() {
    }

    @Override
    public void ok() {
        AsyncTask.execute(new DisableNotificationTask(notification));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
