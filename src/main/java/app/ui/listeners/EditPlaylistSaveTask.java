/*
 * Applies the pending playlist edits and then hands the result back to the UI. It first deletes
 * the track ids collected in the fragment's deletedTracks. It uses the favourites endpoint for the
 * favourite custom playlist and the per-playlist endpoint for anything else. It then renames the
 * personal playlist when updateTitle is set. Last, it posts EditPlaylistSaveRunnable with the new
 * title to the activity's UI thread.
 */
package app.ui.listeners;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.jooxlite.jooxnetwork.api.factory.MyFavouritesFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.ui.me.EditPlaylistFragment;

import app.util.StringHelper;

public final class EditPlaylistSaveTask implements Runnable {
    public final boolean updateTitle;
    public final String newTitle;
    public final EditPlaylistFragment fragment;

    public EditPlaylistSaveTask(EditPlaylistFragment fragment, boolean updateTitle, String newTitle) {
        this.fragment = fragment;
        this.updateTitle = updateTitle;
        this.newTitle = newTitle;
    }

    @Override
    public final void run() {
        EditPlaylistFragment frag = this.fragment;
        boolean updateTitle = this.updateTitle;
        String curNewTitle = this.newTitle;

        // Each step catches and logs its own exception, so a failed delete still lets the rename
        // run, and both still reach the UI callback.
        if (frag.deletedTracks.size() > 0) {
            try {
                // Only the exact pair itemType custom_playlist and itemId favourite selects the
                // favourites endpoint; any other pair deletes from personalPlaylist by its id.
                boolean isFavorites = TextUtils.equals(frag.itemType,"custom_playlist") && TextUtils.equals(frag.itemId,"favourite");

                if (isFavorites) {
                    MyFavouritesFactory factory = new MyFavouritesFactory();
                    factory.removeTrackByIdsFromMyFavourites(frag.deletedTracks);
                } else {
                    TrackFactory factory = new TrackFactory();
                    factory.deleteTracksForPlaylistByIds(frag.personalPlaylist.getId(), frag.deletedTracks);
                }

            } catch (Exception e) {
                StringHelper.logException(e, StringHelper.newBuilder("Exception deleting tracks. "), "EditPlaylistFragment");
            }
        }

        if (updateTitle) {
            try {
                PersonalPlaylistFactory factory = PersonalPlaylistFactory.getInstance();
                factory.updatePersonalPlaylist(frag.personalPlaylist, curNewTitle);
                // The fragment's title changes only after the rename call returns without
                // throwing.
                frag.title = curNewTitle;
            } catch (Exception e) {
                StringHelper.logException(e, StringHelper.newBuilder("Exception updating pp. "), "EditPlaylistFragment");
            }
        }

        Activity activity = frag.getActivity();
        // A fragment already detached from its activity gets no UI callback.
        if (activity != null) {
            activity.runOnUiThread(new EditPlaylistSaveRunnable(frag, curNewTitle));
        }
    }

}
