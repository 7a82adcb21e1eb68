/*
 * Click handler for a retry control that calls the held page's goToOffline on each click,
 * whichever view fired it.
 */
package app.ui.network.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.network.OfflinePage;

public final class OfflineRetryListener implements View.OnClickListener {

    public final OfflinePage page;

    public OfflineRetryListener(OfflinePage offlinePage) {
        page = offlinePage;
    }

    @Override
    public void onClick(View v) {
        page.goToOffline();
    }
}
