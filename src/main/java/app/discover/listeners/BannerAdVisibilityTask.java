/*
 * Shows or hides a banner ad's root view when run, so the change can be posted to the UI thread;
 * if the ad's binding is null, nothing happens.
 */
package app.discover.listeners;

import com.tencent.jooxlite.databinding.FragmentBannerAdBinding;
import com.tencent.jooxlite.ui.discover.BannerAd;

public final class BannerAdVisibilityTask implements Runnable {
    public final BannerAd bannerAd;
    public final Boolean visible;

    public BannerAdVisibilityTask(BannerAd bannerAd, Boolean visible) {
        this.bannerAd = bannerAd;
        this.visible = visible;
    }

    @Override
    public final void run() {
        BannerAd bannerAd = this.bannerAd;
        Boolean visible = this.visible;
        FragmentBannerAdBinding fragmentBannerAdBinding = bannerAd.binding;
        if (fragmentBannerAdBinding != null) {
            // True maps to 0 (View.VISIBLE) and false to 8 (View.GONE); visible must not be null,
            // because it is unboxed here.
            fragmentBannerAdBinding.getRoot().setVisibility(visible.booleanValue() ? 0 : 8);
        }
    }
}
