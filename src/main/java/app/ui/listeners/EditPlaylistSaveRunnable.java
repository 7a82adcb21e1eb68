/*
 * Completion step for saving an edited playlist: it hides the loading view, shows a saved toast,
 * then records events through EventLogManager. A track-removal event is logged only when the
 * fragment's deletedTracks list is non-empty, while the detail and rename events are logged on
 * every run. The two try blocks are separate, so an exception or error in the removal logging
 * cannot stop the edit logging, and neither is thrown out of run.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.me.EditPlaylistFragment;
import com.tencent.jooxlite.ui.me.EditPlaylistRemoveTracksEvent;
import com.tencent.jooxlite.ui.me.EditPlaylistRenameEvent;

import app.util.StringHelper;

import za.co.telkom.music.R;

public final class EditPlaylistSaveRunnable implements Runnable {

    private final EditPlaylistFragment editFragment;
    private final String playlistId;

    public EditPlaylistSaveRunnable(EditPlaylistFragment editFragment,
                                    String playlistId) {
        this.editFragment = editFragment;
        this.playlistId = playlistId;
    }

    @Override
    public final void run() {
        // The loading view is hidden first, so it is already gone even if a later step throws.
        this.editFragment.appModel.appManager.setLoadingView(View.GONE);

        // requireContext throws IllegalStateException when the fragment is no longer attached,
        // which would end run before any event is logged.
        Toast.makeText(
                editFragment.requireContext(),
                R.string.playlist_saved,
                Toast.LENGTH_SHORT)
        .show();

        try {
            // The removal factory receives the fragment and the playlist id; an empty
            // deletedTracks list produces no SONG_REMOVE_FROM_PLAYLIST entry at all.
            if (this.editFragment.deletedTracks.size() > 0) {
                EditPlaylistRemoveTracksEvent removeFactory = new EditPlaylistRemoveTracksEvent(
                        editFragment,
                        playlistId
                );
                EventLogEntry removeEntry = new EventLogEntry(
                        EventLogEntry.EventType.SONG_REMOVE_FROM_PLAYLIST,
                        removeFactory
                );
                EventLogManager.log(removeEntry);
            }
        } catch (ClassCastException e) {
            log.e(EditPlaylistFragment.class.getSimpleName(),
                    StringHelper.messageBuilder("CCE while logging removal. ")
                            .append(e.getMessage())
                            .toString());
        } catch (Exception e1) {
            StringHelper.logException(e1,
                    StringHelper.messageBuilder("Exception while logging removal. "),
                    EditPlaylistFragment.class.getSimpleName());
        } catch (Error e2) {
            StringHelper.logError(e2,
                    StringHelper.messageBuilder("Error while logging removal. "),
                    EditPlaylistFragment.class.getSimpleName());
        }

        try {
            // One EditPlaylistRenameEvent factory backs both the PLAYLIST_EDIT_DETAILS and
            // PLAYLIST_RENAME entries, in that order, so a throw while logging the first skips the
            // second.
            EditPlaylistRenameEvent editFactory = new EditPlaylistRenameEvent(
                    editFragment,
                    playlistId
            );
            EventLogEntry editEntryDetails = new EventLogEntry(
                    EventLogEntry.EventType.PLAYLIST_EDIT_DETAILS,
                    editFactory
            );
            EventLogManager.log(editEntryDetails);
            EventLogEntry editEntryRename = new EventLogEntry(
                    EventLogEntry.EventType.PLAYLIST_RENAME,
                    editFactory
            );
            EventLogManager.log(editEntryRename);
        }  catch (ClassCastException e) {
            log.e(EditPlaylistFragment.class.getSimpleName(),
                    StringHelper.messageBuilder("CCE while logging edit. ")
                            .append(e.getMessage())
                            .toString());
        } catch (Exception e1) {
            StringHelper.logException(e1,
                    StringHelper.messageBuilder("Exception while logging edit. "),
                    EditPlaylistFragment.class.getSimpleName());
        } catch (Error e2) {
            StringHelper.logError(e2,
                    StringHelper.messageBuilder("Error while logging edit. "),
                    EditPlaylistFragment.class.getSimpleName());
        }
    }
}
