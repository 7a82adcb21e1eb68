/*
 * Turns one playlist entry's attribute map into a Track and stores it at a fixed index of a shared
 * list, so several loaders can fill one list. A map without an "id" key leaves its slot untouched.
 * Any failure stores null there instead.
 */
package app.playlist.loader;

import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.log;

import java.util.ArrayList;
import java.util.Map;

public final class TrackLoader implements Runnable {
    public final Map attributes;
    public final int position;
    public final boolean fetchFromServer;
    public final ArrayList tracks;

    @Override
    public final void run() {
        Map map = this.attributes;
        int index = this.position;
        boolean fetch = this.fetchFromServer;
        ArrayList arrayList = this.tracks;
        String tag = Playlist.TAG;
        try {
            if (map.containsKey("id")) {
                log.d("Playlist", "overrideAttributes: Getting track " + map.get("id").toString() + " " + index);
                String trackId = map.get("id").toString();
                Track track = new Track(trackId);
                // When the flag is false, the track is fetched through TrackFactory with artists
                // and then overlaid with the map's attributes. When it is true, a bare Track
                // holding only the id is stored.
                if (!fetch) {
                    track = new TrackFactory().getById(trackId, new String[]{"artists"});
                    track.overwriteAttributes(map);
                }
                // Writes lock the list itself, so other code reading it while loaders run should
                // lock on it too. The list must already hold an element at this index, or set
                // throws.
                synchronized (arrayList) {
                    track.setSourcedFromLabel(2147483646);
                    arrayList.set(index, track);
                    log.v("Playlist", "overrideAttributes: Finished track " + map.get("id").toString() + " " + index);
                }
            }
        } catch (Exception exc) {
            log.e("Playlist", "overrideAttributes:", exc);
            // After a failure the slot holds null, so readers must skip null entries.
            synchronized (arrayList) {
                arrayList.set(index, null);
                log.v("Playlist", "Could not load track.  Setting to null");
            }
        }
    }

    public TrackLoader(Map attributes, int position, boolean fetchFromServer, ArrayList tracks) {
        this.attributes = attributes;
        this.position = position;
        this.fetchFromServer = fetchFromServer;
        this.tracks = tracks;
    }
}
