/*
 * Applies the result of creating a personal playlist to CreatePlaylistFragment. Done is enabled
 * again in both cases. On success, the name field is cleared, the create screen is popped, the new
 * playlist's page is opened and a NEW_PLAYLIST event is logged. It reaches into the fragment's
 * public binding and appModel, so it must run while the fragment's view still exists.
 */
package com.tencent.jooxlite.ui.me;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.base.TaskResultListener;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

public class CreatePlaylistResultListener implements TaskResultListener<PersonalPlaylist> {
    private final CreatePlaylistFragment fragment;

    public CreatePlaylistResultListener(CreatePlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception ex) {
        // The error path only hides the loading view and enables Done again; the typed name stays
        // in place for a retry.
        fragment.appModel.appManager.setLoadingView(View.GONE);
        fragment.binding.txtDone.setEnabled(true);

    }

    @Override
    public void onResult(PersonalPlaylist result) {
        fragment.binding.txtDone.setEnabled(true);
        // A null result skips the clearing, navigation and logging.
        if (result != null) {
            Bundle bundle = new Bundle();
            bundle.putString("itemId", result.getId());
            bundle.putString("itemType", "personal_playlist");

            // Clear the text
            fragment.binding.playlistName.setText("");

            // Navigate to the playlist we created
            if (fragment.appModel.appManager.navigate != null) {
                // Going back first removes the create screen, so the playlist page takes its place
                // instead of stacking above it.
                fragment.appModel.appManager.navigate.back();
                fragment.appModel.appManager.navigate.page(PlaylistViewFragment.class.getName(), bundle);
            } else {
                fragment.appModel.appManager.setLoadingView(View.GONE);
            }

            try {
                // The event payload is an anonymous object whose public final fields carry the new
                // id, the title and the source screen name.
                EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.NEW_PLAYLIST, new Object() {
                    public final String personalPlaylistId = result.getId();
                    public final String personalPlaylistTitle = result.getName();
                    public final String className = "CreatePlaylistFragment";
                }));
            } catch(Exception e) {
                log.e("CreatePlaylistFragment", "Exception logging new pplaylist. " + e.getMessage());
            }
            catch(Error e) {
                log.e("CreatePlaylistFragment", "Error logging new pplaylist. " + e.getMessage());
            }

        }
    }
}
