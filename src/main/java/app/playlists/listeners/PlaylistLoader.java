package app.playlists.listeners;

import android.os.Handler;

import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.ui.playlists.PlaylistsAdapter;

import app.util.StringHelper;

import java.io.IOException;

/**
 * Execute the playlist load from an api call
 */
public final class PlaylistLoader implements Runnable {

    /**
     * The playlists adapter
     */
    public final PlaylistsAdapter adapter;

    /**
     * The playlist id
     */
    public final String playlistId;

    /**
     * The handler the play runnable is posted to
     */
    public final Handler handler;

    /**
     * Load the playlist with its tracks, send it to the service and post the play runnable
     */
    @Override
    public final void run() {
        try {
            // Requests the playlist with its tracks included, so the paginator read below has
            // tracks to return.
            Playlist playlist = new PlaylistFactory().getById(this.playlistId, new String[]{"tracks"});
            if (playlist != null) {
                // The tracks paginator is read once, so only its first result is put into the
                // playlist object.
                PlaylistObject playlistObject = playlist.toPlaylistObject(playlist.getTracksPaginator().get(), "playlist");
                // Message code 41 hands the built playlist object to the service before playback
                // is attempted.
                this.adapter.appModel.sendMessageToService(41, 0, 0, playlistObject);
            }
            // The play runnable is posted even when the playlist came back null, so playback is
            // still attempted by id. Any exception above skips this post, so nothing plays.
            this.handler.post(new PlayPlaylistRunnable(this.adapter, this.playlistId));
        } catch (IOException e) {
            log.d("PlaylistsAdapter", StringHelper.newBuilder("IOException : ").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (ErrorList errorList) {
            log.d("PlaylistsAdapter", StringHelper.newBuilder("ErrorList : ").append(errorList.getMessage()).toString());
            errorList.printStackTrace();
        } catch (Exception e) {
            log.d("PlaylistsAdapter", StringHelper.newBuilder("Exception : ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }

    /**
     * Create a new PlaylistLoader
     * @param adapter    The playlists adapter
     * @param playlistId The playlist id to load
     * @param handler    The playlist load handler
     */
    public PlaylistLoader(
        PlaylistsAdapter adapter,
        String playlistId,
        Handler handler
    ) {
        this.adapter    = adapter;
        this.playlistId = playlistId;
        this.handler    = handler;
    }

}
