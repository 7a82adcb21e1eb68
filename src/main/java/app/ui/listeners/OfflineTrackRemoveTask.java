/*
 * Removes one track, found by id, from the view model's offlineTracks live data, and republishes
 * the list with postValue, which can be called from any thread.
 */
package app.ui.listeners;

import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.ui.me.OfflineDataViewModel;

import java.util.ArrayList;

public final class OfflineTrackRemoveTask implements Runnable {
    public final OfflineDataViewModel viewModel;
    public final String trackId;

    public OfflineTrackRemoveTask(OfflineDataViewModel viewModel, String trackId) {
        this.viewModel = viewModel;
        this.trackId = trackId;
    }

    @Override
    public final void run() {
        OfflineDataViewModel viewModel = this.viewModel;
        String trackId = this.trackId;

        // The writers share one list object, so a removal takes the same lock as the view model's
        // adds and clears.
        synchronized (viewModel) {
            ArrayList<SongObject> clone = viewModel.offlineTracks.getValue();
            // If no list has been set yet, there is nothing to remove.
            if (clone == null) {
                return;
            }

            SongObject songToRemove = null;

            // Only the first song with a matching id is removed, and each song's getId() must be
            // non-null for the equals call.
            for (SongObject song : clone) {
                if (song.getId().equals(trackId)) {
                    songToRemove = song;
                    break;
                }
            }

            // An id that is not in the list leaves the live data untouched, so observers get no
            // update.
            if (songToRemove == null) {
                return;
            }

            // The list from getValue is changed in place and then posted back as the new value.
            clone.remove(songToRemove);
            viewModel.offlineTracks.postValue(clone);
        }
    }
}
