package app.discover.listeners;

import com.tencent.jooxlite.ui.discover.DiscoveryBanner;

/**
 * {@link Runnable} that shows the banner page at the given position.
 */
public final class BannerPageTask implements Runnable {
    public final DiscoveryBanner banner;
    public final int position;

    public BannerPageTask(DiscoveryBanner banner, int position) {
        this.banner = banner;
        this.position = position;
    }

    @Override
    public void run() {
        // Without a binding there is no pager to move; the position is passed unchecked to
        // setCurrentItem.
        if (banner.binding != null) {
            banner.binding.bannerVp.setCurrentItem(position);
        }
    }
}
