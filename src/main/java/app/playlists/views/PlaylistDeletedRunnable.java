package app.playlists.views;

import com.tencent.jooxlite.ui.playlistview.PersonalPlaylistDrawer$1$1;
import com.tencent.jooxlite.util.Navigate;

/**
 * Go back and update the loading view
 */
public final class PlaylistDeletedRunnable implements Runnable {

    /**
     * The parent dialog call back
     */
    public final PersonalPlaylistDrawer$1$1 callback;

    /**
     * Leaves the fragment, and updates the loading view
     */
    @Override
    public final void run() {
        Navigate navigate = this.callback.this$1.this$0.appModel.appManager.navigate;
        if (navigate != null) {
            // Leaving the deleted playlist's page is skipped when no navigator exists.
            navigate.back();
        }
        // The loading view is updated even when navigation was skipped.
        this.callback.this$1.this$0.appModel.appManager.setLoadingView(4);
    }

    /**
     * Create a new PlaylistDeletedRunnable
     * @param callback The parent dialog call back
     */
    public PlaylistDeletedRunnable(
        PersonalPlaylistDrawer$1$1 callback
    ) {
        this.callback = callback;
    }

}
