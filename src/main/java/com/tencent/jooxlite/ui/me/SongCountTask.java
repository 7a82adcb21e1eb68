/*
 * Counts the songs in AppModel's "favourite" and "recent" playlists and returns both numbers in a
 * SongCountHolder through Callable.call. The loop runs while holding the PlaylistManager.playlists
 * lock.
 */
package com.tencent.jooxlite.ui.me;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.List;
import java.util.concurrent.Callable;

public class SongCountTask implements Callable<SongCountTask.SongCountHolder> {

    public String TAG = "PopulateSongCountTask";
    private final AppModel appModel;

    public SongCountTask(AppModel appModel) {
        this.appModel = appModel;
    }

    @Override
    public SongCountHolder call() throws Exception {

        log.d(TAG, "favourite count started");
        int favSongCount = 0, recentSongCount = 0;


        List<PlaylistObject> playlistObjectList = appModel.getPlaylists();

        // With no playlist list, both counts are 0.
        if (playlistObjectList == null) return new SongCountHolder(0, 0);

        // Other code that synchronizes on PlaylistManager.playlists is kept out while the loop
        // reads the playlists.
        synchronized (PlaylistManager.playlists) {
            for (PlaylistObject playlist : playlistObjectList) {

                // The favourite count comes from getNoteCount, while the recent count is the size
                // of its song list. A missing id leaves its count at 0, and if an id appears twice
                // the last match wins.
                if ("favourite".equals(playlist.getId()))
                    favSongCount = playlist.getNoteCount();

                if ("recent".equals(playlist.getId())) {
                    recentSongCount = playlist.getSongs().size();
                }
            }
        }

        return new SongCountHolder(favSongCount, recentSongCount);

    }

    public static class SongCountHolder {
        public int favSongCount;
        public int recentSongCount;

        public SongCountHolder(int favSongCount, int recentSongCount) {
            this.favSongCount = favSongCount;
            this.recentSongCount = recentSongCount;
        }
    }
}
