/*
 * A log payload taken from the edit fragment. It holds the new title twice (as newTitle and
 * playlistName), the id from itemId and the deleted track list. JsonIgnore keeps the fragment
 * itself out of the serialised form.
 */
package com.tencent.jooxlite.ui.me;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;

/**
 * Event payload for a save that includes deleted tracks.
 */
public class EditPlaylistRemoveTracksEvent {

    @JsonIgnore
    public final EditPlaylistFragment owner;
    public final String newTitle;
    public final String playlistId;
    public final ArrayList songIds;
    public final String playlistName;
    public final String className;

    public EditPlaylistRemoveTracksEvent(EditPlaylistFragment editPlaylistFragment, String s) {
        owner = editPlaylistFragment;
        newTitle = s;
        playlistId = editPlaylistFragment.itemId;
        // Holds the live deletedTracks list rather than a copy, so later edits to it show here.
        songIds = editPlaylistFragment.deletedTracks;
        playlistName = s;
        className = "EditPlaylistFragment";
    }
}
