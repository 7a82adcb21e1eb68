/*
 * Runnable that looks up the mods fragment's current modId in the app database and posts the row
 * to the fragment as message 1001. If the mods screen is hidden, it first asks the UI thread to
 * navigate there. A missing row is logged as a warning and only hides the loader.
 */
package app.handlers;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.database.tables.ModTable;
import com.tencent.jooxlite.log;

import app.util.StringHelper;

public final class ModLoadRunnable implements Runnable {
    public final ModsFragment.WebHandler handler;

    public ModLoadRunnable(ModsFragment.WebHandler webHandler) {
        this.handler = webHandler;
    }

    @Override
    public final void run() {
        ModsFragment.WebHandler webHandler = this.handler;
        ModTable byId = JooxLiteApplication.getDatabase(webHandler.fragment.mContext).getModDao().getById(webHandler.fragment.modId);
        // The loader is hidden here because no 1001 message will follow to finish the request.
        if (byId == null) {
            log.w("ModsFragment", StringHelper.builderOf("handleMessage: Could not find mod with modId ").append(webHandler.fragment.modId).toString());
            webHandler.fragment.hideLoader();
            return;
        }
        log.d("ModsFragment", StringHelper.builderOf("handleMessage: Loading mod with modId ").append(webHandler.fragment.modId).toString());
        // ModsNavigateRunnable is handed to the UI thread and is not waited on, so message 1001
        // can be sent before navigation has run.
        if (!webHandler.fragment.appModel.appManager.isModsVisible()) {
            log.d("ModsFragment", "handleMessage: Mod Fragment not visible so showing");
            webHandler.fragment.mActivity.runOnUiThread(new ModsNavigateRunnable(webHandler));
        }
        webHandler.fragment.sendMessageToSelf(1001, 0, 0, byId);
    }
}
