/*
 * A runnable that fetches a playlist's tracks with a new track factory, blocks on the result and
 * stores the tracks on the playlist.
 */
package app.http.task;

import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;

public final class PlaylistTracksLoader implements
        Runnable {

    public final Playlist playlist;

    public PlaylistTracksLoader(
            final Playlist playlist
    ) {
        this.playlist = playlist;
    }

    @Override
    public final void run() {
        // Exceptions are discarded, so a failed fetch leaves the playlist's tracks unchanged and
        // gives the caller no signal.
        try {
            playlist.setTracksFromTrackModel(
                    new TrackFactory().getByPlaylist(
                            playlist
                    ).get()
            );
        } catch (Exception ignored) {
        }
    }

}
