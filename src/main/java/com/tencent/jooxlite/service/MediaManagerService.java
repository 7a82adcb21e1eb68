/*
 * Keeps the track queue the player works from: loading a personal or regular playlist replaces the
 * whole list rather than appending to it. The service cannot be bound, and it asks to be restarted
 * with its last intent if the system kills it.
 */
package com.tencent.jooxlite.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;

import java.util.ArrayList;

public class MediaManagerService extends Service {

    private static final String TAG = "MediaManagerService";

    public ArrayList<Track> playedSongs;

    public ArrayList<Track> currentSongList;

    public MediaManagerService() {
        playedSongs = new ArrayList<>();
        currentSongList = new ArrayList<>();
    }


    /**
     * Replaces the queue with the playlist's tracks; clearing first keeps tracks from an earlier
     * playlist out of the new one.
     */
    public void addPlaylistToSongList(PersonalPlaylist playlist) {

        clearSongList();
        currentSongList.addAll(playlist.getTracks());
    }

    public void clearSongList() {

        currentSongList.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {

        clearSongList();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the system restarts the service and redelivers the last start
        // intent.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
    }

    public void addPlaylistToSongList(Playlist playlist) {

        clearSongList(); // Clear list before repopulating
        currentSongList.addAll(playlist.getTracks());
    }
}
