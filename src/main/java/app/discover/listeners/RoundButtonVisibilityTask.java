/*
 * Shows or hides the round-button menu's root view. Hiding uses GONE, so the menu gives up its
 * layout space.
 */
package app.discover.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.discover.DiscoverRoundButtonMenuNav;

/**
 * {@link Runnable} that sets the visibility of a {@link DiscoverRoundButtonMenuNav}.
 */
public final class RoundButtonVisibilityTask implements Runnable {
    public final DiscoverRoundButtonMenuNav menuNav;
    public final Boolean visible;

    public RoundButtonVisibilityTask(DiscoverRoundButtonMenuNav nav, Boolean visible) {
        this.menuNav = nav;
        this.visible = visible;
    }

    @Override
    public void run() {
        // With no binding the task does nothing. visible must not be null because it is unboxed.
        if (menuNav.binding != null) {
            menuNav.binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
