/*
 * Uninstalls a mod. It deletes the mod's storage directory recursively, marks the mod inactive in
 * the app database by the value object's id, signals the fragment to reload mods and posts message
 * 1006 with the value object. Any exception along the way is logged and reported as message 1007
 * instead. A failure while sending that message is itself only logged.
 */
package app.handlers;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.database.tables.ModTable;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.modinterface.ModUninstallerValueObject;
import com.tencent.jooxlite.util.FileUtils;

import java.io.File;
import java.util.Objects;

public final class ModUninstallTask implements Runnable {
    public final ModsFragment.WebHandler handler;
    public final ModTable modTable;
    public final ModUninstallerValueObject uninstallValues;

    public ModUninstallTask(ModsFragment.WebHandler webHandler, ModTable modTable, ModUninstallerValueObject modUninstallerValueObject) {
        this.handler = webHandler;
        this.modTable = modTable;
        this.uninstallValues = modUninstallerValueObject;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ModsFragment.WebHandler webHandler = this.handler;
        ModTable modTable = this.modTable;
        ModUninstallerValueObject modUninstallerValueObject = this.uninstallValues;
        Objects.requireNonNull(webHandler);
        try {
            log.d("ModsFragment", "handleMessage: Deleting dir " + modTable.getStorageDir());
            // Files are deleted before the database is touched, so an error during deletion leaves
            // the row active and sends message 1007.
            FileUtils.deleteRecursive(new File(modTable.getStorageDir()));
            log.d("ModsFragment", "handleMessage: Removing from DB");
            // The row is marked inactive rather than removed, and its id comes from the value
            // object, not from modTable.
            JooxLiteApplication.getDatabase(webHandler.fragment.mContext).getModDao().markAsInactive(modUninstallerValueObject.getId());
            webHandler.fragment.signalModReload();
            webHandler.fragment.sendMessageToSelf(1006, 0, 0, modUninstallerValueObject);
        } catch (Exception e) {
            // The nested try stops an exception thrown by sendMessageToSelf from escaping run().
            try {
                log.e("ModsFragment", "handleMessage: Could not uninstall mod", e);
                webHandler.fragment.sendMessageToSelf(1007, 0, 0, modUninstallerValueObject);
            } catch (Exception e2) {
                log.e("ModsFragment", "handleMessage: ", e2);
            }
        }
    }
}
