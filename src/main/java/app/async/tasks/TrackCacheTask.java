/*
 * Fetches a track by id with its albums and artists included, then sets the given SongObject's
 * sourced-from label to show whether the fetch worked.
 */
package app.async.tasks;

import android.os.Messenger;

import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.model.SongObject;

public final class TrackCacheTask implements Runnable {
    public final String trackId;
    public final SongObject song;

    @Override
    public final void run() {
        String id = this.trackId;
        SongObject songObject = this.song;
        Messenger messenger = PlaylistManager.mServiceMessenger;
        try {
            Track byId = TrackFactory.getInstance().getById(id, new String[]{"albums", "artists"});
            // A null song still triggers the fetch; only the label update is skipped.
            if (songObject != null) {
                // A found track sets the label to 2. A null result, or any exception below, sets
                // Integer.MAX_VALUE, so callers can tell a resolved track from a failed lookup.
                if (byId != null) {
                    songObject.setSourcedFromLabel(2);
                } else {
                    songObject.setSourcedFromLabel(Integer.MAX_VALUE);
                }
            }
        } catch (Exception e) {
            // Catching every Exception keeps a failed lookup inside run. The failure is logged and
            // marked on the song.
            log.e("PlaylistManager", "Exception caching track data: " + e.getMessage());
            if (songObject != null) {
                songObject.setSourcedFromLabel(Integer.MAX_VALUE);
            }
        }
    }

    public TrackCacheTask(String trackId, SongObject songObject) {
        this.trackId = trackId;
        this.song = songObject;
    }
}
