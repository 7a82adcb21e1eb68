/*
 * Runnable that reads the drawer's mod by modId, puts its name under "app_name" in a Bundle and
 * hands the bundle to ModsDrawerFeedbackTask on the UI thread.
 */
package app.handlers;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.jooxlite.ModsDrawer;
import com.tencent.jooxlite.database.tables.ModTable;

public final class ModNameBundleTask implements Runnable {
    public final ModsDrawer drawer;

    public ModNameBundleTask(ModsDrawer modsDrawer) {
        this.drawer = modsDrawer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ModsDrawer modsDrawer = this.drawer;
        ModTable byId = modsDrawer.modDao.getById(modsDrawer.modId);
        Bundle bundle = new Bundle();
        bundle.putString("app_name", byId.getName());
        Activity lifecycleActivity = modsDrawer.getActivity();
        // When getActivity() returns null, the bundle is dropped and no feedback task runs.
        if (lifecycleActivity != null) {
            lifecycleActivity.runOnUiThread(new ModsDrawerFeedbackTask(modsDrawer, bundle));
        }
    }
}
