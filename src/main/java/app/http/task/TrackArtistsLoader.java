/*
 * A runnable that fetches a track's artists through the given factory, blocks on the result and
 * stores the artists on the track.
 */
package app.http.task;

import com.tencent.jooxlite.jooxnetwork.api.factory.ArtistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;

public final class TrackArtistsLoader implements
        Runnable {

    public final Track track;
    public final ArtistFactory artistFactory;

    public TrackArtistsLoader(
            final Track track,
            final ArtistFactory artistFactory
    ) {
        this.track = track;
        this.artistFactory = artistFactory;
    }

    @Override
    public final void run() {
        // Exceptions are discarded, so a failed fetch leaves the track's artists as they were and
        // the caller is not told.
        try {
            track.setArtists(
                    artistFactory.getByTrackId(
                            track
                    ).get()
            );
        } catch (Exception ignored) {
        }
    }

}
