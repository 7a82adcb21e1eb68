/*
 * Callable that returns how many tracks of one artist are downloaded, by asking the
 * CachedTrackFactory singleton with the artist id and the "artist" type; any exception from the
 * factory propagates out of call().
 */
package com.tencent.jooxlite.ui.me;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;

import java.util.concurrent.Callable;

public class LoadArtistDownloadCountTask implements Callable<Integer> {



    private final String artistId;

    public LoadArtistDownloadCountTask(String artistId) {
        this.artistId = artistId;
    }

    @Override
    public Integer call() throws Exception {
        CachedTrackFactory cachedTrackFactory = CachedTrackFactory.getInstance();

        return cachedTrackFactory.getCountDownloaded(artistId, "artist");
    }
}
