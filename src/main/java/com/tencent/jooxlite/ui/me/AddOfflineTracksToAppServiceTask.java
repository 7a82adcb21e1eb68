/*
 * Builds a local custom playlist from the distinct cached tracks and hands it to the app service
 * on a background thread. The constructor starts the task at once, so creating the object is
 * enough to run it. Each cached track is looked up in the local track table first and is fetched
 * from the network, with its albums and artists, only on a miss. A fetched track is stored so a
 * later run finds it locally. The result pair carries true on success, or the exception that
 * stopped the whole run.
 */
package com.tencent.jooxlite.ui.me;

import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.database.AppDatabase;
import com.tencent.jooxlite.database.TrackDao;
import com.tencent.jooxlite.database.tables.DbTrack;
import com.tencent.jooxlite.databinding.FragmentMeBinding;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.ui.base.BindingAwareTask;
import com.tencent.jooxlite.ui.base.TaskResultListener;
import com.tencent.jooxlite.ui.base.ViewBindingFragment;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddOfflineTracksToAppServiceTask extends BindingAwareTask<Boolean> {
    public String TAG = "AddOfflineTracksToAppServiceTask";

    private final AppModel appModel;
    private final String itemId;
    private final CachedTrackFactory cachedTrackFactory;
    private final AppDatabase database;

    public AddOfflineTracksToAppServiceTask(ViewBindingFragment<FragmentMeBinding> fragment, AppModel appModel, String itemId, CachedTrackFactory cachedTrackFactory, AppDatabase database, TaskResultListener<Boolean> taskResultListener) {
        super(fragment, taskResultListener);
        this.appModel = appModel;
        this.itemId = itemId;
        this.cachedTrackFactory = cachedTrackFactory;
        this.database = database;

        // Every field is assigned before this call because doInBackground reads them on a pool
        // thread; the thread pool executor lets the task run alongside other tasks instead of
        // waiting in the serial queue.
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public Pair<Boolean, Exception> doInBackground(Void[] voids) {

        try {
            // Shows the loading view before the lookups start, since some of them may go to the
            // network.
            appModel.appManager.setLoadingView(View.VISIBLE, 11);
            PlaylistObject playlist = new PlaylistObject();
            // The playlist takes the caller's item id as its rec id, even though it is built
            // locally rather than loaded.
            playlist.setRecId(itemId);
            playlist.setName("Search Results Playlist");
            playlist.setCustom(true);
            playlist.setPicUrl(R.drawable.secondary_logo);
            playlist.setPlaylistType("custom_playlist");

            ArrayList<SongObject> songObjectCache = new ArrayList<>();
            // An empty list is not an error: it yields a playlist with no songs, which is still
            // sent.
            List<CachedTrack> tracks = cachedTrackFactory.getDistinctTracks();
            TrackDao trackDao = database.getTrackDao();
            TrackFactory trackFactory = new TrackFactory();

            for (int i = 0; i < tracks.size(); i++) {
                CachedTrack track = tracks.get(i);
                // Cached track ids are matched against the stored tracks' AES web id; a hit avoids
                // a network request.
                DbTrack dbTrack = trackDao.getTrackByAesWeb(track.getTrackId());
                if (dbTrack != null) {
                    songObjectCache.add(dbTrack.toSongObject());
                } else {
                    try {
                        Track track1 = trackFactory.getById(track.getTrackId(), new String[]{"albums", "artists"});
                        DbTrack dbTrack1 = new DbTrack();
                        dbTrack1.fromObject(track1);
                        // Storing the fetched track means the next run takes the local path for
                        // it.
                        trackDao.insert(dbTrack1);
                        songObjectCache.add(track1.toSongObject());
                    } catch (IOException | NoInternetException | OfflineModeException e) {
                        log.e(TAG, "exception " + e.getMessage());
                    } catch (ErrorList errorList) {
                        log.e(TAG, "errorlist " + errorList.getMessage());
                    }
                }
            }

            // Songs keep the order of the cached track list, minus any that failed.
            playlist.setSongs(songObjectCache);
            appModel.sendMessageToService(41, Integer.MAX_VALUE, 0, playlist);

            return new Pair<>(true, null);
        } catch (Exception e) {
            // Any other exception, such as one from the database lookup, aborts the run and
            // returns a null result with that exception.
            return new Pair<>(null, e);
        }

    }
}
