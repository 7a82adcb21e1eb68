/*
 * Deletes a set of tracks from a playlist off the main thread. The constructor stores the playlist
 * id and track ids and then calls execute itself, so creating the task is enough to start it. The
 * outcome goes to the result listener through BindingAwareTask.
 */
package com.tencent.jooxlite.ui.songs;

import android.util.Pair;

import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.ui.base.BindingAwareTask;
import com.tencent.jooxlite.ui.base.TaskResultListener;

import java.util.ArrayList;

public class DeleteTracksTask extends BindingAwareTask<Boolean> {
    private final String itemId;
    private final ArrayList<String> trackIds;

    public DeleteTracksTask(
            SelectSongFragment selectSongFragment,
            String itemId,
            ArrayList<String> trackIds,
            TaskResultListener<Boolean> resultListener) {
        super(selectSongFragment, resultListener);

        this.itemId = itemId;
        this.trackIds = trackIds;

        this.execute();
    }

    @Override
    public Pair<Boolean, Exception> doInBackground(Void... voids) {

        try {
            // Success is reported as (true, null). Any exception becomes (false, e), so callers
            // must check the exception rather than expect a throw.
            new TrackFactory().deleteTracksForPlaylistByIds(itemId, trackIds);

            return new Pair<>(true, null);
        } catch (Exception e) {
            return new Pair<>(false, e);
        }
    }
}
