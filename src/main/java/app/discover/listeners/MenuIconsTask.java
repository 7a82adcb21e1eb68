/*
 * Wraps the menu fragment's setMenuIcons call in a Runnable so it can be queued and run later; it
 * holds no state beyond the fragment.
 */
package app.discover.listeners;

import com.tencent.jooxlite.ui.discover.DiscoverRoundButtonMenuNav;

public final class MenuIconsTask implements Runnable {
    public final DiscoverRoundButtonMenuNav fragment;

    public MenuIconsTask(DiscoverRoundButtonMenuNav fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        DiscoverRoundButtonMenuNav discoverRoundButtonMenuNav = this.fragment;
        discoverRoundButtonMenuNav.setMenuIcons();
    }
}
