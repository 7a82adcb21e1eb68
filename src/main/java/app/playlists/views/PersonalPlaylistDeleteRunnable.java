/*
 * Removes a personal playlist and leaves its screen: it deletes the item with the drawer's itemId
 * through the drawer's playlist factory, logs a PLAYLIST_DELETE event built from the callback,
 * then posts PlaylistDeletedRunnable to the drawer's activity UI thread. Each step runs even when
 * an earlier one fails.
 */
package app.playlists.views;

import android.app.Activity;

import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.playlistview.PersonalPlaylistDrawer;
import com.tencent.jooxlite.ui.playlistview.PersonalPlaylistDeleteLogData;

import app.util.StringHelper;

/**
 * Delete the playlist async
 */
public final class PersonalPlaylistDeleteRunnable implements Runnable {

    /**
     * The parent call back
     */
    public final PersonalPlaylistDrawer.DeleteDialogCallback callback;

    /**
     * Create a new PersonalPlaylistDeleteRunnable
     * @param callback The parent call back
     */
    public PersonalPlaylistDeleteRunnable(
        PersonalPlaylistDrawer.DeleteDialogCallback callback
    ) {
        this.callback = callback;
    }

    /**
     * Delete the playlist, log the event and leave on the UI thread
     */
    @Override
    public final void run() {
        PersonalPlaylistDrawer.DeleteDialogCallback callback = this.callback;
        // Only an Exception from the delete is caught and logged, so the event log and UI step
        // below still run after it.
        try {
            // The drawer is reached through the callback's drawer field.
            PersonalPlaylistDrawer drawer = callback.drawer;
            drawer.personalPlaylistFactory.deleteById(drawer.itemId);
        } catch (Exception e) {
            StringHelper.logException(e, StringHelper.newBuilder("Exception pplaylist delete. "),
                "PersonalPlaylistDrawer");
        }
        // Both Exception and Error are caught so a logging failure cannot stop the UI step.
        try {
            PersonalPlaylistDeleteLogData logData = new PersonalPlaylistDeleteLogData(callback);
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PLAYLIST_DELETE, logData));
        } catch (Exception e) {
            StringHelper.logException(e, StringHelper.newBuilder("Exception logging pplaylist delete. "),
                "PersonalPlaylistDrawer");
        } catch (Error e) {
            StringHelper.logError(e, StringHelper.newBuilder("Error logging pplaylist delete. "),
                "PersonalPlaylistDrawer");
        }
        Activity activity = callback.drawer.mActivity;
        // With no activity, nothing is posted, so no back navigation or loading view update
        // happens.
        if (activity != null) {
            activity.runOnUiThread(new PlaylistDeletedRunnable(callback));
        }
    }

}
