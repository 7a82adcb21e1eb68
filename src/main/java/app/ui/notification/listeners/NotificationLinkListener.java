/*
 * Click handler that opens the deep link stored under the "link" key of a notification's data map.
 * It wraps the link in a DeepLinkObject and hands it to the app manager's redirect.
 */
package app.ui.notification.listeners;

import android.net.Uri;
import android.view.View;

import com.tencent.jooxlite.model.DeepLinkObject;
import com.tencent.jooxlite.ui.notification.NotificationFragment;

import java.util.Map;

public final class NotificationLinkListener implements View.OnClickListener {

    public final NotificationFragment.NotificationAdapter adapter;

    public final Map data;

    public NotificationLinkListener(NotificationFragment.NotificationAdapter notificationAdapter, Map d) {
        adapter = notificationAdapter;
        data = d;
    }

    @Override
    public void onClick(View v) {
        // The value must be a String, because any other type fails the cast with
        // ClassCastException, and a missing key yields null, which Uri.parse rejects.
        adapter
            .appModel
            .appManager
            .redirect(new DeepLinkObject(Uri.parse((String) data.get("link"))));
    }
}
