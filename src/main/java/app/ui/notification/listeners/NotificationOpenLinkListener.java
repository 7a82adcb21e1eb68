/*
 * Click handler that wraps the notification's "link" entry in a DeepLinkObject and passes it to
 * the app manager's redirect.
 */
package app.ui.notification.listeners;

import android.net.Uri;
import android.view.View;

import com.tencent.jooxlite.model.DeepLinkObject;
import com.tencent.jooxlite.ui.notification.NotificationFragment;

import java.util.Map;

public final class NotificationOpenLinkListener implements View.OnClickListener {

    public final NotificationFragment.NotificationAdapter adapter;

    public final Map data;

    public NotificationOpenLinkListener(
        NotificationFragment.NotificationAdapter notificationAdapter,
        Map d
    ) {
        adapter = notificationAdapter;
        data = d;
    }

    @Override
    public void onClick(View v) {
        // A non-String value fails the cast, and a missing "link" key gives Uri.parse a null
        // string, which it rejects by throwing.
        adapter
            .appModel
            .appManager
            .redirect(new DeepLinkObject(Uri.parse((String) data.get("link"))));
    }
}
