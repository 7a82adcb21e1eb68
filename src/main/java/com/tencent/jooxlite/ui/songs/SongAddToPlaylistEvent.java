/*
 * A log payload that serialises only playlistId and the constant class name; JsonIgnore skips the
 * adapter and row position. Unlike the search events, the id is passed in by the caller rather
 * than read from the adapter.
 */
package com.tencent.jooxlite.ui.songs;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Event payload logged when the selected songs are added to a playlist from the select-song
 * drawer. The id is the one the drawer row carries in its tag.
 */
public class SongAddToPlaylistEvent {
    @JsonIgnore
    public final SelectSongDrawerFragment.PlaylistAdapter adapter;
    @JsonIgnore
    public final int position;
    public final String playlistId;
    public final String className;

    public SongAddToPlaylistEvent(SelectSongDrawerFragment.PlaylistAdapter adapter, String playlistId, int position) {
        this.adapter = adapter;
        this.position = position;
        this.playlistId = playlistId;
        this.className = "SelectSongDrawerFragment";
    }
}
