/*
 * Click handler for an offline link that forwards each click to the held page's goToOffline; the
 * view argument is ignored.
 */
package app.ui.network.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.network.OfflinePage;

public final class OfflineLinkListener implements View.OnClickListener {

    public final OfflinePage page;

    public OfflineLinkListener(OfflinePage offlinePage) {
        page = offlinePage;
    }

    @Override
    public void onClick(View v) {
        page.goToOffline();
    }
}
