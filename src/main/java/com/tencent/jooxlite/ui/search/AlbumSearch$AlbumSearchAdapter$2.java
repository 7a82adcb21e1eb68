package com.tencent.jooxlite.ui.search;

// Log payload describing an album picked from the search results.
public class AlbumSearch$AlbumSearchAdapter$2 {
    public final AlbumSearch.AlbumSearchAdapter adapter;
    public final String albumId;
    public final int position;
    public final String type;
    public final String className;

    public AlbumSearch$AlbumSearchAdapter$2(AlbumSearch.AlbumSearchAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
        this.albumId = adapter.albumsList.get(position).getId();
        this.type = "Album";
        this.className = "AlbumSearch";
    }
}
