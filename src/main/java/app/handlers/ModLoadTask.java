package app.handlers;

import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.database.tables.ModTable;
import com.tencent.jooxlite.jooxnetwork.api.factory.ModFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Mod;
import com.tencent.jooxlite.jooxnetwork.api.model.ModManifest;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class ModLoadTask implements Callable {
    public final ModsFragment.WebHandler handler;
    public final ModTable modTable;

    public ModLoadTask(ModsFragment.WebHandler handler, ModTable modTable) {
        this.handler = handler;
        this.modTable = modTable;
    }

    @Override
    public final Object call() {
        try {
            Mod mod = new ModFactory().getByModId(handler.fragment.modId);
            ModManifest manifest = new ModFactory().getManifestByModId(handler.fragment.modId);
            // UI changes go through runOnUiThread so that they run on the main thread.
            handler.fragment.mActivity.runOnUiThread(new ModTitleUpdater(handler, mod));
            AppModel appModel = handler.fragment.appModel;
            // If appModel is null the service message is skipped, but loading continues.
            if (appModel != null) {
                appModel.sendMessageToService(66, 1, 1, manifest.canShowPlayer());
            }
            handler.fragment.mActivity.runOnUiThread(new ModUrlLoader(handler, manifest, modTable));
            // The date is stored as text in yyyy-MM-dd HH:mm:ss form, with a 24-hour clock and
            // Locale.ENGLISH formatting.
            modTable.setLoadDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
            handler.fragment.signalModReload();
            // Writes the row, including the new load date, back through the mod DAO.
            handler.fragment.mAppDatabase.getModDao().update(modTable);
        } catch (Exception e) {
            log.e("ModsFragment", "Exception loading mod: " + e.getMessage());
            // Fall back to the locally stored index file
            handler.fragment.mActivity.runOnUiThread(new LoadModIndexRunnable(handler, modTable));
        }
        // Always returns null; the task produces no result value.
        return null;
    }
}
