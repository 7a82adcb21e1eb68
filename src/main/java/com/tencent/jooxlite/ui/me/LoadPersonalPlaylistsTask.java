/*
 * Callable that fetches the user's personal playlists through the PersonalPlaylistFactory
 * singleton and packages them with the paginator's total count. Any exception, including
 * ErrorList, is logged, and call() then returns null instead of throwing, so callers must check
 * for null.
 */
package com.tencent.jooxlite.ui.me;

import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class LoadPersonalPlaylistsTask implements Callable<LoadPersonalPlaylistsTask.PersonalPlaylistsResponse> {

    public String TAG = "LoadPersonalPlaylistsTask";

    /**
     * totalPlaylists comes from getTotalCount() separately from the list returned by get(), and
     * the two are not checked against each other.
     */
    public static class PersonalPlaylistsResponse {

        public final ArrayList<PersonalPlaylist> personalPlaylists;
        public final int totalPlaylists;

        public PersonalPlaylistsResponse(ArrayList<PersonalPlaylist> personalPlaylists, int totalPlaylists) {
            this.personalPlaylists = personalPlaylists;
            this.totalPlaylists = totalPlaylists;
        }
    }

    @Override
    public PersonalPlaylistsResponse call() throws Exception {
        log.d(TAG, "populatePersonalPlaylists started");
        try {
            PersonalPlaylistFactory jooxPersonalPlaylistFactory = PersonalPlaylistFactory.getInstance();
            PaginatorInterface<PersonalPlaylist> personalPlaylistsPaginator = jooxPersonalPlaylistFactory.getAll();

            // A single get() call on the paginator; no further pages are requested here.
            ArrayList<PersonalPlaylist> personalPlaylists = personalPlaylistsPaginator.get();

            // Return the response.
            return new PersonalPlaylistsResponse(personalPlaylists, personalPlaylistsPaginator.getTotalCount());
        } catch (ErrorList ke) {
            log.e(TAG, "doInBackground: Error trying to get personal Playlist: " + ke.getMessage(), ke);
        } catch (Exception ke) {
            log.e(TAG, "doInBackground: Exception trying to get personal Playlist", ke);
        }
        // Reached only after a caught exception; null is the failure signal for the caller.
        return null;
    }
}
