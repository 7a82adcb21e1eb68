package app.handlers;

import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.database.tables.ModTable;

/**
 * Fallback that loads the locally stored mod index into the web view, then signals the fragment
 * with message 6.
 */
public final class LoadModIndexRunnable implements Runnable {
    public final ModsFragment.WebHandler handler;
    public final ModTable modTable;

    public LoadModIndexRunnable(ModsFragment.WebHandler handler, ModTable modTable) {
        this.handler = handler;
        this.modTable = modTable;
    }

    @Override
    public final void run() {
        handler.fragment.binding.webViewMod.loadUrl("file://" + modTable.getIndexFile());
        handler.fragment.sendMessageToSelf(6, 1, 1, null);
    }
}
