/*
 * Runnable that loads the drawer's current mod by modId through its DAO. When a row exists, it
 * posts a call to pinAndDismiss with that row onto the drawer view's message queue.
 */
package app.handlers;

import com.tencent.jooxlite.ModsDrawer;
import com.tencent.jooxlite.database.tables.ModTable;

public final class ModDrawerPostTask implements Runnable {
    public final ModsDrawer drawer;

    public ModDrawerPostTask(ModsDrawer modsDrawer) {
        this.drawer = modsDrawer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final ModsDrawer modsDrawer = this.drawer;
        final ModTable byId = modsDrawer.modDao.getById(modsDrawer.modId);
        // A missing row ends the task with nothing posted, so the drawer is neither pinned nor
        // dismissed.
        if (byId != null) {
            // Hand the loaded mod back to the drawer on the view's thread
            modsDrawer.requireView().post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    modsDrawer.pinAndDismiss(byId);
                }
            });
        }
    }
}
