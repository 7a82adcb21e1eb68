/*
 * Event data for a tapped playlist search row. It reads the playlist id from the adapter's list at
 * the given position, and JsonIgnore keeps the adapter and position out of Jackson output.
 */
package com.tencent.jooxlite.ui.search;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class PlaylistSearchAdapterEvent {
    @JsonIgnore
    public final PlaylistSearch.PlaylistSearchAdapter adapter;
    @JsonIgnore
    public final int position;
    public final String className;
    public final String playlistId;
    public final String type;
    public PlaylistSearchAdapterEvent(PlaylistSearch.PlaylistSearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        this.playlistId = adapter.playlistsList.get(position).getId();
        this.type = "Playlist";
        this.className = "PlaylistSearch";
    }

}
