/*
 * Background job that fetches the personal playlists for the edit-list fragment and then posts an
 * EditListRefreshTask to the UI thread if the fragment still has an activity.
 */
package app.ui.listeners;

import app.util.StringHelper;

import com.tencent.jooxlite.ui.me.EditListFragment;

import java.util.Objects;

public final class EditListLoadTask implements Runnable {
    public final EditListFragment fragment;

    @Override
    public final void run() {

        EditListFragment editListFragment = this.fragment;
        Objects.requireNonNull(editListFragment);

        try {
            editListFragment.personalPlaylists = editListFragment.personalPlaylistFactory.getAll().get();
        } catch (Exception exception) {
            // A failure leaves the previous list in place; the refresh below still runs, so the
            // loading view is hidden.
            StringHelper.logException(exception, StringHelper.builder("Exception populating pplaylists. "), "EditListFragment");
        }

        if (editListFragment.getActivity() != null) {
            editListFragment.getActivity().runOnUiThread(new EditListRefreshTask(editListFragment));
        }


    }

    public EditListLoadTask(EditListFragment editListFragment) {
        this.fragment = editListFragment;
    }
}
