package com.tencent.jooxlite.ui.search;

// Log payload describing an artist picked as the best search match.
public class ArtistSearch$ArtistSearchAdapter$1 {
    public final ArtistSearch.ArtistSearchAdapter adapter;
    public final String artistId;
    public final int position;
    public final String type;
    public final String className;

    public ArtistSearch$ArtistSearchAdapter$1(ArtistSearch.ArtistSearchAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
        this.artistId = adapter.artistsList.get(position).getId();
        this.type = "Artist";
        this.className = "ArtistSearch";
    }
}
