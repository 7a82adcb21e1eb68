/*
 * Runs on the UI thread after the playlists load: hides the shared loading view and tells the
 * adapter its data changed so the newly fetched list is drawn.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.DeletePlaylistFragment;

public final class DeletePlaylistRefreshTask implements Runnable {
    public final DeletePlaylistFragment fragment;

    @Override
    public final void run() {

        DeletePlaylistFragment playlistFragment = this.fragment;
        playlistFragment.appModel.appManager.setLoadingView(View.GONE);
        this.fragment.meAdapter.notifyDataSetChanged();
    }

    public DeletePlaylistRefreshTask(DeletePlaylistFragment deletePlaylistFragment) {
        this.fragment = deletePlaylistFragment;
    }
}
