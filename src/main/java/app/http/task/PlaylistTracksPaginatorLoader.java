/*
 * A runnable that creates a track paginator from the playlist's related tracks link, passing the
 * stored args through, and attaches the paginator to the playlist.
 */
package app.http.task;

import com.tencent.jooxlite.jooxnetwork.api.calls.TrackCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;

public final class PlaylistTracksPaginatorLoader implements
        Runnable {

    public final Playlist playlist;
    public final String[] args;

    public PlaylistTracksPaginatorLoader(
            final Playlist playlist,
            final String[] args
    ) {
        this.playlist = playlist;
        this.args = args;
    }

    @Override
    public final void run() {
        // Every step, including following the link chain, is inside the try; any exception is
        // discarded and the playlist keeps its previous paginator.
        try {
            playlist.setTracksPaginator(
                    new TrackCall().getPaginatorByUrl(
                            playlist.getTracksLinks().getRelated().getHref(),
                            args
                    )
            );
        } catch (Exception ignored) {}
    }

}
