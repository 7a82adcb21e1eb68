/*
 * The album id is read from the adapter's list at construction, so position must be within that
 * list. Jackson skips the adapter and position, leaving the id, the constant type and the class
 * name.
 */
package com.tencent.jooxlite.ui.search;

import com.fasterxml.jackson.annotation.JsonIgnore;

// Log payload describing an album picked from the search results.
public class AlbumSearchBestMatchEvent {
    @JsonIgnore
    public final AlbumSearch.AlbumSearchAdapter adapter;
    public final String albumId;
    @JsonIgnore
    public final int position;
    public final String type;
    public final String className;

    public AlbumSearchBestMatchEvent(AlbumSearch.AlbumSearchAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
        this.albumId = adapter.albumsList.get(position).getId();
        this.type = "Album";
        this.className = "AlbumSearch";
    }
}
