/*
 * The album's id and name are both read from the adapter's list at construction, so position must
 * be in range. Only those two values plus the constant class name and "viewAlbum" are serialised.
 */
package com.tencent.jooxlite.ui.search;

import com.fasterxml.jackson.annotation.JsonIgnore;

// Log payload describing an album opened from the search results.
public class AlbumSearchViewEvent {
    @JsonIgnore
    public final AlbumSearch.AlbumSearchAdapter adapter;
    @JsonIgnore
    public final int position;
    public final String albumId;
    public final String albumName;
    public final String className;
    public final String functionName;

    public AlbumSearchViewEvent(AlbumSearch.AlbumSearchAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
        this.albumId = adapter.albumsList.get(position).getId();
        this.albumName = adapter.albumsList.get(position).getName();
        this.className = "AlbumSearch";
        this.functionName = "viewAlbum";
    }
}
