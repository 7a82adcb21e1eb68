/*
 * Calls AppManager.modsNavigate(true) when run, so the navigation can be posted or queued as a
 * Runnable.
 */
package app.async.tasks;

import com.tencent.jooxlite.manager.AppManager;

public final class ModsNavigateTask implements Runnable {
    public final AppManager appManager;

    @Override
    public final void run() {
        this.appManager.modsNavigate(true);
    }

    public ModsNavigateTask(AppManager appManager) {
        this.appManager = appManager;
    }
}
