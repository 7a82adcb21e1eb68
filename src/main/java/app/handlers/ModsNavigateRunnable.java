package app.handlers;

import com.tencent.jooxlite.ModsFragment;

/**
 * Asks the app manager to navigate to the mods screen with flag true.
 */
public final class ModsNavigateRunnable implements Runnable {
    public final ModsFragment.WebHandler handler;

    public ModsNavigateRunnable(ModsFragment.WebHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.fragment.appModel.appManager.modsNavigate(true);
    }
}
