/*
 * Posted to the UI thread after the server accepts a playlist delete; it shows a success message
 * through the delete fragment.
 */
package app.ui.listeners;

import com.tencent.jooxlite.ui.me.DeletePlaylistFragment;

public final class DeleteSuccessTask implements Runnable {
    public final DeletePlaylistFragment.MeDeleteAdapter adapter;

    @Override
    public final void run() {
        this.adapter.fragment.showMessage("Successfully deleted");
    }

    public DeleteSuccessTask(DeletePlaylistFragment.MeDeleteAdapter meDeleteAdapter) {
        this.adapter = meDeleteAdapter;
    }
}
