/*
 * Holds the target playlist id and name chosen in the drawer, plus the selected song ids, along
 * with a fixed class name.
 */
package com.tencent.jooxlite.ui.songs;

import java.util.ArrayList;

// Describes the chosen target playlist and the selected songs
public class PlaylistSelection {
    public final String playlistId;
    public final ArrayList songIds;
    public final String playlistName;
    public final String className;

    /**
     * songIds is the fragment's selectedIds list itself, not a copy. position must index into
     * targetPlaylists, or get throws.
     */
    public PlaylistSelection(SelectSongDrawerFragment.PlaylistAdapter adapter, String targetPlaylistId, int position) {
        this.playlistId = targetPlaylistId;
        SelectSongDrawerFragment fragment = adapter.getFragment();
        this.songIds = fragment.selectedIds;
        this.playlistName = fragment.targetPlaylists.get(position).getName();
        this.className = "SelectSongDrawerFragment";
    }
}
