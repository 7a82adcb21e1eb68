/*
 * Runnable that, when the app manager has a navigator, calls modsPresent, opens FeedbackFragment
 * with the given arguments and dismisses the drawer; without a navigator it does nothing and the
 * drawer stays open.
 */
package app.handlers;

import android.os.Bundle;

import com.tencent.jooxlite.ModsDrawer;
import com.tencent.jooxlite.ui.account.FeedbackFragment;

public final class ModsDrawerFeedbackTask implements Runnable {

    private final ModsDrawer drawer;

    private final Bundle args;

    public ModsDrawerFeedbackTask(ModsDrawer drawer, Bundle args) {
        this.drawer = drawer;
        this.args = args;
    }

    @Override
    public void run() {
        if (drawer.appModel.appManager.navigate != null) {
            drawer.appModel.appManager.modsPresent();
            drawer.appModel.appManager.navigate.page(FeedbackFragment.class.getName(), args);
            drawer.dismiss();
        }
    }
}
