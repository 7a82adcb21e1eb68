/*
 * Shows or hides a discovery banner's root view, with true mapped to VISIBLE and false to GONE.
 * When the banner is bound, it also schedules the banner's first-impression log.
 */
package app.discover.listeners;

import android.os.Handler;
import android.view.View;

import com.tencent.jooxlite.ui.discover.DiscoveryBanner;

/**
 * {@link Runnable} that sets the visibility of a {@link DiscoveryBanner}.
 */
public final class BannerVisibilityTask implements Runnable {

    public final DiscoveryBanner banner;
    public final Boolean visible;

    public BannerVisibilityTask(DiscoveryBanner banner, Boolean visible) {
        this.banner = banner;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (banner.binding != null) {
            banner.binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);

            // The log is posted rather than called, so it runs after this task returns.
            new Handler().postDelayed(banner::logFirstImpression, 1);
        }
    }
}
