/*
 * Tapping a song row records its position on the drawer and in PlaylistManager's static
 * last-selected fields. Message 15 is then sent to the service with the playlist and song
 * positions, and the list is refreshed.
 */
package app.ui.player.listeners;

import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.ui.player.PlayerPlaylistDrawer;

/**
 * This listener attaches to the playlist song item click event.
 */
public final class PlaylistSongClickListener implements View.OnClickListener {

    public final PlayerPlaylistDrawer.PlayerPlaylistAdapter adapter;

    public PlaylistSongClickListener(PlayerPlaylistDrawer.PlayerPlaylistAdapter a) {
        adapter = a;
    }

    @Override
    public void onClick(View v) {
        // The row's tag holds its position, and a missing tag or non-numeric text throws here,
        // before the try block, so nothing after it runs.
        Integer pos = Integer.valueOf(v.getTag().toString());
        adapter.drawer.songPosition = pos;

        try {
            PlayerPlaylistDrawer drawer = adapter.drawer;
            PlaylistManager.lastSelectedPlaylistPosition = drawer.playlistPosition;
            PlaylistManager.lastSelectedSongPosition = drawer.songPosition;
            // Code 15 takes the playlist position as the first argument and the song position as
            // the second, both read back from the static fields just set.
            drawer.appModel.sendMessageToService(
                15,
                PlaylistManager.lastSelectedPlaylistPosition,
                PlaylistManager.lastSelectedSongPosition,
                null
            );
        } catch (Exception e) {
            log.e("PlayerPlaylistAdapter", "Exception starting song. " + e.getMessage());
        }
        // The refresh runs even when sending fails, because songPosition was already changed
        // before the try block.
        adapter.notifyDataSetChanged();
    }
}
