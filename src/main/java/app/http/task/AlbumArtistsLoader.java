/*
 * A runnable that looks up an album's artists by album id through the given factory, blocks on the
 * result and stores the artists on the album.
 */
package app.http.task;

import com.tencent.jooxlite.jooxnetwork.api.factory.ArtistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Album;

public final class AlbumArtistsLoader implements
        Runnable {

    public final Album album;
    public final ArtistFactory artistFactory;

    public AlbumArtistsLoader(
            final Album album,
            final ArtistFactory artistFactory
    ) {
        this.album = album;
        this.artistFactory = artistFactory;
    }

    @Override
    public final void run() {
        // Any exception from the lookup or the blocking get is discarded, so a failed fetch leaves
        // the album's artists as they were.
        try {
            album.setArtists(
                    artistFactory.getByAlbumId(
                            album.getId()
                    ).get()
            );
        } catch (Exception ignored) {
        }
    }

}
