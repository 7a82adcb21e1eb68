/*
 * A log payload holding the new title twice (as newTitle and playlistName) and the id of the
 * fragment's personal playlist. The fragment is kept for reference, but JsonIgnore leaves it out
 * of the serialised event.
 */
package com.tencent.jooxlite.ui.me;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Event payload for a rename-only save.
 */
public class EditPlaylistRenameEvent {

    @JsonIgnore
    public final EditPlaylistFragment owner;
    public final String newTitle;
    public final String playlistId;
    public final String playlistName;
    public final String className;

    public EditPlaylistRenameEvent(EditPlaylistFragment editPlaylistFragment, String s) {
        owner = editPlaylistFragment;
        newTitle = s;
        // Throws if the personal playlist has not loaded.
        playlistId = editPlaylistFragment.personalPlaylist.getId();
        playlistName = s;
        className = "EditPlaylistFragment";
    }
}
