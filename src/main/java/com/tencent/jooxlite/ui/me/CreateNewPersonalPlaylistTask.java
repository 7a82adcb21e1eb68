/*
 * Creates a remote personal playlist with the given name and can fill it with songs ticked in a
 * playlist held by the app model. The task starts on the thread pool as soon as it is constructed.
 * The selectedSongs flags match the songs of the playlist at playlistPosition index by index, and
 * a position of Integer.MAX_VALUE means there is no source playlist. A failure while adding tracks
 * is only logged, and the new playlist is still returned; only a failed create returns the
 * exception.
 */
package com.tencent.jooxlite.ui.me;

import android.os.AsyncTask;
import android.util.Pair;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.AbstractModel;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.ui.base.BindingAwareTask;
import com.tencent.jooxlite.ui.base.TaskResultListener;
import com.tencent.jooxlite.ui.base.ViewBindingFragment;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.ArrayList;
import java.util.List;

public class CreateNewPersonalPlaylistTask extends BindingAwareTask<PersonalPlaylist> {
    public String TAG = "CreateNewPersonalPlaylistTask";
    private final boolean[] selectedSongs;
    private final PersonalPlaylistFactory personalPlaylistFactory;
    private final String playlistName;
    private final int playlistPosition;
    private final AppModel appModel;

    public CreateNewPersonalPlaylistTask(ViewBindingFragment<? extends ViewBinding> fragment, boolean[] selectedSongs, PersonalPlaylistFactory personalPlaylistFactory, String playlistName, int playlistPosition, AppModel appModel, TaskResultListener<PersonalPlaylist> taskResultListener) {
        super(fragment, taskResultListener);
        this.selectedSongs = selectedSongs;
        this.personalPlaylistFactory = personalPlaylistFactory;
        this.playlistName = playlistName;
        this.playlistPosition = playlistPosition;
        this.appModel = appModel;

        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public Pair<PersonalPlaylist, Exception> doInBackground(Void[] voids) {

        try {
            // Create a new Personal Playlist
            PersonalPlaylist playlist = personalPlaylistFactory.create(playlistName);

            log.d(TAG, "Created new Personal Playlist with id " + playlist.getId());

            // Get a list of selected IDS
            ArrayList<String> selectedIds = new ArrayList<>(0);
            // Integer.MAX_VALUE is the no-source marker, which is also CreatePlaylistFragment's
            // default, so in that case the playlist is created empty.
            if (playlistPosition != Integer.MAX_VALUE) {
                List<com.tencent.jooxlite.model.PlaylistObject> playlistObjects = appModel.getPlaylists();
                // An out-of-range position gives an empty playlist rather than an error.
                if (playlistPosition < playlistObjects.size()) {
                    com.tencent.jooxlite.model.PlaylistObject playlistObject = playlistObjects.get(playlistPosition);
                    ArrayList<SongObject> songObjects = playlistObject.getSongs();
                    // Flags apply only when the array length equals the song count. With 4 songs
                    // and flags true, false, true, false, the ids of songs 0 and 2 are added. With
                    // 3 flags for 4 songs, no tracks are added at all.
                    if (selectedSongs != null && selectedSongs.length == songObjects.size()) {
                        for (int i = 0; i < songObjects.size(); i ++) {
                            if (selectedSongs[i]) {
                                // Songs are sent by their AES web id.
                                selectedIds.add(songObjects.get(i).getAesIdWeb());
                            }
                        }

                        // Add the items to the playlist
                        try {
                            TrackFactory trackFactory = new TrackFactory();
                            // All ids go in one call; if no flag is set, the list passed is empty.
                            trackFactory.addTrackToPersonalPlaylistByIds(playlist.getId(), selectedIds);
                            log.d(TAG, "Added " + selectedIds.size() + " songs to new pplaylist");
                        } catch (Exception e) {
                            log.e(TAG, "Exception adding tracks to pplaylist. " + e.getMessage());
                        }
                    }
                }
            }

            return new Pair<>(playlist, null);
        } catch (Exception e) {
            // Reached when the create call itself fails; the caller then receives no playlist,
            // only the exception.
            log.e(TAG, "Exception creating new pplaylist. " + e.getMessage());
            return new Pair<>(null, e);
        }

    }
}
