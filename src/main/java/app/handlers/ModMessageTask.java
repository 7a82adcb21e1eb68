/*
 * Runnable that looks up the mods fragment's current modId in the app database and posts the row
 * to the fragment as message 1001. Unlike ModLoadRunnable, it never switches screens.
 */
package app.handlers;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.database.tables.ModTable;
import com.tencent.jooxlite.log;

public final class ModMessageTask implements Runnable {
    public final ModsFragment.WebHandler handler;

    public ModMessageTask(ModsFragment.WebHandler webHandler) {
        this.handler = webHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ModsFragment.WebHandler webHandler = this.handler;
        ModTable byId = JooxLiteApplication.getDatabase(webHandler.fragment.mContext).getModDao().getById(webHandler.fragment.modId);
        // Without a row the loader is hidden and no 1001 message is sent for this request.
        if (byId == null) {
            log.w("ModsFragment", "handleMessage: Could not find mod");
            webHandler.fragment.hideLoader();
            return;
        }
        webHandler.fragment.sendMessageToSelf(1001, 0, 0, byId);
    }
}
