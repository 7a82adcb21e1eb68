package com.tencent.jooxlite.ui.search;

// Log payload describing an album opened from the search results.
public class AlbumSearch$AlbumSearchAdapter$1 {
    public final AlbumSearch.AlbumSearchAdapter adapter;
    public final int position;
    public final String albumId;
    public final String albumName;
    public final String className;
    public final String functionName;

    public AlbumSearch$AlbumSearchAdapter$1(AlbumSearch.AlbumSearchAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
        this.albumId = adapter.albumsList.get(position).getId();
        this.albumName = adapter.albumsList.get(position).getName();
        this.className = "AlbumSearch";
        this.functionName = "viewAlbum";
    }
}
