/*
 * Deletes a song's cached track entries whose progress is not exactly 100, keeping those at 100.
 * It reaches the cache through the listener's downloadSongsManager rather than through a manager
 * held directly. A null list from getTracksById leaves everything untouched.
 */
package app.async.tasks;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;
import com.tencent.jooxlite.manager.DownloadSongsManager;
import com.tencent.jooxlite.model.SongObject;

import java.util.List;

public final class ClearTrackCacheTask implements Runnable {
    public final DownloadSongsManager.CachedTracksChangedListener listener;
    public final SongObject song;

    public ClearTrackCacheTask(DownloadSongsManager.CachedTracksChangedListener listener, SongObject song) {
        this.listener = listener;
        this.song = song;
    }

    @Override
    public void run() {
        List<CachedTrack> tracksById = listener.downloadSongsManager.cachedTrackFactory.getTracksById(song.getId());
        if (tracksById != null) {
            for (CachedTrack track : tracksById) {
                // An entry reporting 99 is removed, while one at 100 stays as a finished copy.
                if (track.getProgress()!=100) {
                    listener.downloadSongsManager.cachedTrackFactory.delete(track);
                }
            }
        }
    }
}
