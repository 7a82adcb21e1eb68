/*
 * Runs a history-list load on the PlaylistManager reached through the incoming handler, using the
 * refresh and cache-only flags given at construction.
 */
package app.async.tasks;

import com.tencent.jooxlite.manager.PlaylistManager;

public final class HistoryLoadTask implements Runnable {
    public final PlaylistManager.IncomingHandler handler;
    public final boolean forceRefresh;
    public final boolean cacheOnly;

    @Override
    public final void run() {
        PlaylistManager.IncomingHandler incomingHandler = this.handler;
        boolean refresh = this.forceRefresh;
        boolean fromCache = this.cacheOnly;
        // Integer.MAX_VALUE is passed for both int parameters and false for the two middle
        // booleans. Only the first and last arguments vary between tasks.
        incomingHandler.playlistManager.getHistoryList(refresh, Integer.MAX_VALUE, Integer.MAX_VALUE, false, false, fromCache);
    }

    public HistoryLoadTask(PlaylistManager.IncomingHandler incomingHandler, boolean forceRefresh, boolean cacheOnly) {
        this.handler = incomingHandler;
        this.forceRefresh = forceRefresh;
        this.cacheOnly = cacheOnly;
    }
}
