/*
 * Background job that loads the user's personal playlists into the delete-playlists fragment, then
 * posts a DeletePlaylistRefreshTask to the UI thread to hide the loading view and redraw the list.
 */
package app.ui.listeners;

import android.app.Activity;

import app.util.StringHelper;

import com.tencent.jooxlite.ui.me.DeletePlaylistFragment;

import java.util.Objects;

public final class DeletePlaylistLoadTask implements Runnable {
    public final DeletePlaylistFragment fragment;

    @Override
    public final void run() {
        DeletePlaylistFragment playlistFragment = this.fragment;
        Objects.requireNonNull(playlistFragment);

        try {
            playlistFragment.personalPlaylists = playlistFragment.personalPlaylistFactory.getAll().getAll();
        } catch (Exception exception) {
            // On failure the previous list is kept and the refresh below still runs, so the
            // loading view is hidden either way.
            StringHelper.logException(exception, StringHelper.builder("Exception getting pplaylists. "), "DeletePlaylistFragment");
        }

        Activity activity = playlistFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DeletePlaylistRefreshTask(playlistFragment));
        }

    }

    public DeletePlaylistLoadTask(DeletePlaylistFragment deletePlaylistFragment) {
        this.fragment = deletePlaylistFragment;
    }
}
