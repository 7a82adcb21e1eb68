package app.handlers;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.modinterface.ModUninstallerValueObject;

public final class UninstallModRunnable implements Runnable {
    public final ModsFragment.WebHandler handler;
    public final ModUninstallerValueObject uninstall;

    public UninstallModRunnable(ModsFragment.WebHandler handler, ModUninstallerValueObject uninstall) {
        this.handler = handler;
        this.uninstall = uninstall;
    }

    @Override
    public final void run() {
        // The database is looked up through the application by context, not through the fragment's
        // own mAppDatabase field.
        JooxLiteApplication.getDatabase(handler.fragment.mContext).getModDao().markAsInactive(uninstall.getId());
        handler.fragment.sendMessageToSelf(1006, 0, 0, uninstall);
        handler.fragment.signalModReload();
    }
}
