/*
 * Click handler for an offline banner that calls the held page's goToOffline on every click,
 * without looking at the clicked view.
 */
package app.ui.network.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.network.OfflinePage;

public final class OfflineBannerListener implements View.OnClickListener {

    public final OfflinePage page;

    public OfflineBannerListener(OfflinePage offlinePage) {
        page = offlinePage;
    }

    @Override
    public void onClick(View v) {
        page.goToOffline();
    }
}
