/*
 * Callable that returns the downloaded-track count for one personal playlist. It asks AppModel
 * first, using the playlist position looked up by id, and only when that yields 0 falls back to
 * CachedTrackFactory with the "personal_playlist" type. Exceptions from either source propagate
 * out of call().
 */
package com.tencent.jooxlite.ui.me;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.concurrent.Callable;

public class LoadPersonalPlaylistCountTask implements Callable<Integer> {

    public String TAG = "LoadPersonalPlaylistCountTask";

    private final String playlistId;

    private final AppModel appModel;

    public LoadPersonalPlaylistCountTask(AppModel appModel, String playlistId) {
        this.appModel = appModel;
        this.playlistId = playlistId;
    }


    @Override
    public Integer call() throws Exception {
        int count = appModel.getCountDownloaded(appModel.getPlaylistPositionById(playlistId));

        // A nonzero count from the model is returned as is; only zero leads to the cache query.
        if (count == 0) {
            CachedTrackFactory cachedTrackFactory = CachedTrackFactory.getInstance();

            // Get downloaded songs count from cache
            count = cachedTrackFactory.getCountDownloaded(playlistId, "personal_playlist");
        }

        return count;

    }
}
