/*
 * Loads the user's subscribed playlists on a background thread and packs them, with a total count,
 * into a response for the listener given to the base task. The constructor starts the task as soon
 * as the object is built, so creating an instance is all a caller does. doInBackground asks the
 * factory for a paginator, takes its items and total, and wraps them. A failure is logged and
 * returned in the second half of the pair rather than thrown, with the first half left null.
 */
package com.tencent.jooxlite.ui.me;

import android.os.AsyncTask;
import android.util.Pair;

import com.tencent.jooxlite.databinding.FragmentMeBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.base.BindingAwareTask;
import com.tencent.jooxlite.ui.base.TaskResultListener;
import com.tencent.jooxlite.ui.base.ViewBindingFragment;

import java.util.ArrayList;

public class LoadSubscribedPlaylistsTask extends BindingAwareTask<LoadSubscribedPlaylistsTask.SubscribedPlaylistsResponse> {
    private final PlaylistFactory playlistFactory;
    public String TAG = "LoadSubscribedPlaylistsTask";

    public LoadSubscribedPlaylistsTask(ViewBindingFragment<FragmentMeBinding> fragment,
                                       PlaylistFactory playlistFactory,
                                       TaskResultListener<SubscribedPlaylistsResponse> listener) {
        super(fragment, listener);
        this.playlistFactory = playlistFactory;
        // Executing from the constructor means the task runs once built; it comes after the field
        // assignment so doInBackground sees the factory, and since an AsyncTask runs only once,
        // each instance does a single load.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public Pair<SubscribedPlaylistsResponse, Exception> doInBackground(Void... voids) {
        log.d(TAG, "populateSubscribedPlaylists started");
        try {
            PaginatorInterface paginatorSubPlaylist = playlistFactory.getSubscribedPlaylists();
            ArrayList<Playlist> playlists = paginatorSubPlaylist.get();
            // The total is read from the paginator, not from playlists.size().
            SubscribedPlaylistsResponse subscribedPlaylistsResponse = new SubscribedPlaylistsResponse(playlists, paginatorSubPlaylist.getTotalCount());
            return new Pair<>(subscribedPlaylistsResponse, null);
        } catch (Exception e) {
            log.e(TAG, "doInBackground: Exception trying to get subscribed Playlist", e);
            // Callers tell success from failure by which half of the pair is non-null.
            return new Pair<>(null, e);
        }
    }

    /**
     * Plain holder whose fields cannot be reassigned, though the list they point to can still be
     * changed.
     */
    public static class SubscribedPlaylistsResponse {
        public final ArrayList<Playlist> playlists;
        public final int totalPlaylists;

        public SubscribedPlaylistsResponse(ArrayList<Playlist> playlists, int totalPlaylists) {
            this.playlists = playlists;
            this.totalPlaylists = totalPlaylists;
        }
    }
}
