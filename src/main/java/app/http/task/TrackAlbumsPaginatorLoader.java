/*
 * A runnable that builds an album paginator from the track's related albums link with a new album
 * factory and attaches it to the track.
 */
package app.http.task;

import com.tencent.jooxlite.jooxnetwork.api.factory.AlbumFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;

public final class TrackAlbumsPaginatorLoader implements
        Runnable {

    public final Track track;

    public TrackAlbumsPaginatorLoader(
            final Track track
    ) {
        this.track = track;
    }

    @Override
    public final void run() {
        // A missing link or a failed request throws inside the try and is discarded, which leaves
        // the track's albums paginator unchanged.
        try {
            track.setAlbumsPaginator(
                    new AlbumFactory().getPaginatorByUrl(
                            track.getAlbumsLinks().getRelated().getHref()
                    )
            );
        } catch (Exception ignored) {
        }
    }

}
