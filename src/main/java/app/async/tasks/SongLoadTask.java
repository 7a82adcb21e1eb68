/*
 * Lazily fills in a song's track info, then tells the media player's clients about the song at the
 * given playlist and song positions.
 */
package app.async.tasks;

import com.tencent.jooxlite.manager.MediaPlayerManager;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.model.SongObject;

import java.util.Objects;

public final class SongLoadTask implements Runnable {
    public final MediaPlayerManager player;
    public final SongObject song;
    public final int playlistIndex;
    public final int songIndex;

    @Override
    public final void run() {
        MediaPlayerManager mediaPlayerManager = this.player;
        SongObject songObject = this.song;
        int playlistPos = this.playlistIndex;
        int songPos = this.songIndex;
        // This runs before any loading, so a null manager throws NullPointerException and neither
        // loads the song nor notifies anyone.
        Objects.requireNonNull(mediaPlayerManager);
        // Only songs flagged for lazy loading are loaded. The loaded object is written back into
        // the static playlists list at the same two indices, so both must still be valid.
        if (songObject.shouldLazyLoad()) {
            songObject.loadTrackInfo();
            PlaylistManager.playlists.get(playlistPos).getSongs().set(songPos, songObject);
        }
        // The clients are notified whether or not a load happened, and the message carries both
        // indices.
        mediaPlayerManager.sendMessageToClients(58, playlistPos, songPos, null);
    }

    public SongLoadTask(MediaPlayerManager player, SongObject song, int playlistIndex, int songIndex) {
        this.player = player;
        this.song = song;
        this.playlistIndex = playlistIndex;
        this.songIndex = songIndex;
    }
}
