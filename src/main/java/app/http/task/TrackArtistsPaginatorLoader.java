/*
 * A runnable that builds an artist paginator from the track's related artists link with a new
 * artist factory and attaches it to the track.
 */
package app.http.task;

import com.tencent.jooxlite.jooxnetwork.api.factory.ArtistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;

public final class TrackArtistsPaginatorLoader implements
        Runnable {

    public final Track track;

    public TrackArtistsPaginatorLoader(
            final Track track
    ) {
        this.track = track;
    }

    @Override
    public final void run() {
        // A missing link or a failed request throws inside the try and is discarded, which leaves
        // the track's artists paginator unchanged.
        try {
            track.setArtistsPaginator(
                    new ArtistFactory().getPaginatorByUrl(
                            track.getArtistsLinks().getRelated().getHref()
                    )
            );
        } catch (Exception ignored) {
        }
    }

}
