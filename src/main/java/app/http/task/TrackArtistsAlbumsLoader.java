/*
 * A runnable that fills in a track's artists and then its albums, blocking on each fetch in turn,
 * using the two factories it is given.
 */
package app.http.task;

import com.tencent.jooxlite.jooxnetwork.api.factory.AlbumFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.ArtistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;

public final class TrackArtistsAlbumsLoader implements
        Runnable {

    public final Track track;
    public final ArtistFactory artistFactory;
    public final AlbumFactory albumFactory;

    public TrackArtistsAlbumsLoader(
            final Track track,
            final ArtistFactory artistFactory,
            final AlbumFactory albumFactory
    ) {
        this.track = track;
        this.artistFactory = artistFactory;
        this.albumFactory = albumFactory;
    }

    @Override
    public final void run() {
        // The order matters for failure: if the artist fetch throws, albums are never requested,
        // and if the album fetch throws, the artists already set remain on the track.
        try {
            track.setArtists(
                    artistFactory.getByTrackId(
                            track.getId()
                    ).get()
            );
            track.setAlbums(
                    albumFactory.getByTrack(
                            track
                    ).get()
            );
        } catch (Exception ignored) {
        }
    }

}
