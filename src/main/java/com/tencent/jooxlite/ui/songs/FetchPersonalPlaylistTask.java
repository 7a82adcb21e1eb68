/*
 * Fetches the user's personal playlists in the background for SelectSongFragment. The constructor
 * takes the factory and starts the task at once. doInBackground asks the factory for a paginator,
 * then reads the list from it, and returns either the list with a null exception or null with an
 * exception, never throwing.
 */
package com.tencent.jooxlite.ui.songs;

import android.util.Pair;

import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.base.BindingAwareTask;
import com.tencent.jooxlite.ui.base.TaskResultListener;

import java.util.ArrayList;

public class FetchPersonalPlaylistTask extends BindingAwareTask<ArrayList<PersonalPlaylist>> {

    public String TAG = "FetchPersonalPlaylistTask";
    private final PersonalPlaylistFactory personalPlaylistFactory;

    public FetchPersonalPlaylistTask(
            SelectSongFragment selectSongFragment,
            PersonalPlaylistFactory personalPlaylistFactory,
            TaskResultListener<ArrayList<PersonalPlaylist>> resultListener) {
        super(selectSongFragment, resultListener);

        this.personalPlaylistFactory = personalPlaylistFactory;

        this.execute();
    }

    @Override
    public Pair<ArrayList<PersonalPlaylist>, Exception> doInBackground(Void... voids) {
        PaginatorInterface<PersonalPlaylist> personalPlaylistPaginator;
        try {
            // A failure here lands in the outer catch, which logs the original message and
            // replaces the exception with a new one carrying a fixed text.
            personalPlaylistPaginator = this.personalPlaylistFactory.getAll();
            try {
                // Failures from reading the paginator, including a null paginator from getAll, are
                // caught by the inner catch and returned with the original exception.
                ArrayList<PersonalPlaylist> personalPlaylists = personalPlaylistPaginator.get();
                return new Pair<ArrayList<PersonalPlaylist>, Exception>(personalPlaylists, null);
            } catch (Exception e) {
                return new Pair<ArrayList<PersonalPlaylist>, Exception>(null, e);
            }
        } catch (Exception e) {
            log.e(TAG, String.format("Error calling personal playlist. %s", e.getMessage()));
            return new Pair<ArrayList<PersonalPlaylist>, Exception>(null,  new Exception("personalPlaylistPaginator null"));
        }
    }
}
