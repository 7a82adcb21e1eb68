/*
 * Deletes one personal playlist off the UI thread. It removes the row from the fragment's list
 * before the server answers, then asks the playlist factory to delete by id; on success a
 * DeleteSuccessTask shows a message, on failure the same playlist is put back at its old index.
 * List changes go through the UI thread whenever an activity exists. After that a PLAYLIST_DELETE
 * event is logged, even when the list was empty.
 */
package app.ui.listeners;

import android.os.Build;

import app.util.StringHelper;

import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.me.DeletePlaylistFragment;
import com.tencent.jooxlite.ui.me.MeDeleteAdapterEntry;

public final class DeletePlaylistTask implements Runnable {

    public final DeletePlaylistFragment.MeDeleteAdapter adapter;

    public final int position;

    public final String playlistId;

    @Override
    public final void run() {

        String playlistId;
        PersonalPlaylist playlist;
        int position;
        DeletePlaylistFragment.MeDeleteAdapter meDeleteAdapter = this.adapter;
        position = this.position;
        playlistId = this.playlistId;


        // With no loaded list there is nothing to remove or restore, so the server delete is
        // skipped as well.
        if (meDeleteAdapter.fragment.personalPlaylists != null && meDeleteAdapter.fragment.personalPlaylists.size() > 0) {
            // The playlist is kept here so a failed delete can reinsert the same object at the
            // same index.
            playlist = meDeleteAdapter.fragment.personalPlaylists.get(position);
            // The list is changed on the UI thread, together with the adapter notification.
            if (meDeleteAdapter.fragment.getActivity() != null) {
                meDeleteAdapter.fragment.getActivity().runOnUiThread(() -> {
                    meDeleteAdapter.fragment.personalPlaylists.remove(position);
                    meDeleteAdapter.notifyDataSetChanged();
                });
            } else {
                // Without an activity the list is changed directly on this thread and no adapter
                // notification is sent.
                meDeleteAdapter.fragment.personalPlaylists.remove(position);
            }

            try {
                meDeleteAdapter.fragment.personalPlaylistFactory.deleteById(playlistId);

                // The success message is only shown on API level 21 and above.
                if (meDeleteAdapter.fragment.getActivity() != null && Build.VERSION.SDK_INT >= 21) {
                    meDeleteAdapter.fragment.getActivity().runOnUiThread(new DeleteSuccessTask(meDeleteAdapter));
                }
            } catch (Exception exception) {
                StringHelper.logException(exception, StringHelper.builder("Exception deleting pplaylist. "), "MeDeleteAdapter");
                if (meDeleteAdapter.fragment.getActivity() != null) {
                    meDeleteAdapter.fragment.getActivity().runOnUiThread(() -> {
                        meDeleteAdapter.fragment.personalPlaylists.add(position, playlist);
                        meDeleteAdapter.notifyDataSetChanged();
                    });
                } else {
                    meDeleteAdapter.fragment.personalPlaylists.add(position, playlist);
                }
            }

        }
        try {
            // Both Exceptions and Errors from logging are caught and only written to the log, so
            // they end the thread quietly.
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PLAYLIST_DELETE, new MeDeleteAdapterEntry(meDeleteAdapter, playlistId)));
        } catch (Exception exception) {
            StringHelper.logException(exception, StringHelper.builder("Exception logging pplaylist delete. "), "MeDeleteAdapter");
        } catch (Error error) {
            StringHelper.logError(error, StringHelper.builder("Error logging pplaylist delete. "), "MeDeleteAdapter");
        }

    }

    public DeletePlaylistTask(DeletePlaylistFragment.MeDeleteAdapter meDeleteAdapter, int position, String playlistId) {
        this.adapter = meDeleteAdapter;
        this.position = position;
        this.playlistId = playlistId;

    }
}
