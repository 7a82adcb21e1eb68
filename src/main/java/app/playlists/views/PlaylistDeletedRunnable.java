package app.playlists.views;

import android.view.View;

import com.tencent.jooxlite.ui.playlistview.PersonalPlaylistDrawer;
import com.tencent.jooxlite.util.Navigate;

/**
 * Go back and update the loading view
 */
public final class PlaylistDeletedRunnable implements Runnable {

    /**
     * The parent dialog call back
     */
    public final PersonalPlaylistDrawer.DeleteDialogCallback callback;

    /**
     * Leaves the fragment, and updates the loading view
     */
    @Override
    public final void run() {
        Navigate navigate = this.callback.drawer.appModel.appManager.navigate;
        if (navigate != null) {
            // Leaving the deleted playlist's page is skipped when no navigator exists.
            navigate.back();
        }
        // The loading view is updated even when navigation was skipped.
        this.callback.drawer.appModel.appManager.setLoadingView(View.INVISIBLE);
    }

    /**
     * Create a new PlaylistDeletedRunnable
     * @param callback The parent dialog call back
     */
    public PlaylistDeletedRunnable(
        PersonalPlaylistDrawer.DeleteDialogCallback callback
    ) {
        this.callback = callback;
    }

}
