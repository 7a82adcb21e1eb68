/*
 * UI-thread step after the edit list loads: hides the shared loading view and notifies the adapter
 * so the fetched playlists appear.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.EditListFragment;

public final class EditListRefreshTask implements Runnable {
    public final EditListFragment fragment;

    @Override
    public final void run() {
        EditListFragment editListFragment = this.fragment;
        editListFragment.appModel.appManager.setLoadingView(View.GONE);
        this.fragment.meAdapter.notifyDataSetChanged();
    }

    public EditListRefreshTask(EditListFragment editListFragment) {
        this.fragment = editListFragment;
    }
}
