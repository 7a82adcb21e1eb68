package app.playlists.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.playlists.PlaylistsAdapter;

/**
 * Play the loaded playlist and update the loading view
 */
public final class PlayPlaylistRunnable implements Runnable {

    /**
     * The playlists adapter
     */
    public final PlaylistsAdapter adapter;

    /**
     * The id of the playlist to play
     */
    public final String playlistId;

    /**
     * Attempt to play the playlist
     */
    @Override
    public final void run() {
        // The loading view is changed only when the play handler reports true.
        if (this.adapter.appModel.appManager.playButtonClickedHandler(true, this.playlistId)) {
            // Both arguments are passed through unchanged to setLoadingView.
            this.adapter.appModel.appManager.setLoadingView(View.GONE, 11);
        }
    }

    /**
     * Create a new PlayPlaylistRunnable
     * @param adapter    The playlists adapter
     * @param playlistId The playlist id to play
     */
    public PlayPlaylistRunnable(
        PlaylistsAdapter adapter,
        String playlistId
    ) {
        this.adapter     = adapter;
        this.playlistId  = playlistId;
    }

}
