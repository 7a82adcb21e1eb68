/*
 * A runnable that fetches a track's albums by track id through the given factory, blocks on the
 * result and stores the albums on the track.
 */
package app.http.task;

import com.tencent.jooxlite.jooxnetwork.api.factory.AlbumFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;

public final class TrackAlbumsLoader implements
        Runnable {

    public final Track track;
    public final AlbumFactory albumFactory;

    public TrackAlbumsLoader(
            final Track track,
            final AlbumFactory albumFactory
    ) {
        this.track = track;
        this.albumFactory = albumFactory;
    }

    @Override
    public final void run() {
        // Any exception from the lookup or the get is discarded, so on failure the track's albums
        // keep their previous value.
        try {
            track.setAlbums(
                    albumFactory.getByTrackId(
                            track.getId()
                    ).get()
            );
        } catch (Exception ignored) {}
    }

}
