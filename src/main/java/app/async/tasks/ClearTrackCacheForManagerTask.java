/*
 * Deletes a song's partly downloaded cache entries. It asks the manager's cachedTrackFactory for
 * every entry with the song's id and removes each one whose progress is not exactly 100. Entries
 * at 100 are kept, and a null list means there is nothing to clear.
 */
package app.async.tasks;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;
import com.tencent.jooxlite.manager.DownloadSongsManager;
import com.tencent.jooxlite.model.SongObject;

import java.util.List;

public final class ClearTrackCacheForManagerTask implements Runnable {
    public final DownloadSongsManager manager;
    public final SongObject song;

    public ClearTrackCacheForManagerTask(DownloadSongsManager manager, SongObject song) {
        this.manager = manager;
        this.song = song;
    }

    @Override
    public void run() {
        List<CachedTrack> tracksById = manager.cachedTrackFactory.getTracksById(song.getId());
        if (tracksById != null) {
            for (CachedTrack track : tracksById) {
                // Only a progress of exactly 100 survives; an entry at 40 or at 0 is deleted.
                if (track.getProgress()!=100) {
                    manager.cachedTrackFactory.delete(track);
                }
            }
        }
    }
}
