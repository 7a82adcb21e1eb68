/*
 * The artist id is read from the adapter's artist list at position during construction, so an
 * index out of range throws there. Jackson skips the adapter and position, leaving the id,
 * "Artist" and the class name.
 */
package com.tencent.jooxlite.ui.search;

import com.fasterxml.jackson.annotation.JsonIgnore;

// Log payload describing an artist picked as the best search match.
public class ArtistSearchBestMatchEvent {
    @JsonIgnore
    public final ArtistSearch.ArtistSearchAdapter adapter;
    public final String artistId;
    @JsonIgnore
    public final int position;
    public final String type;
    public final String className;

    public ArtistSearchBestMatchEvent(ArtistSearch.ArtistSearchAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
        this.artistId = adapter.artistsList.get(position).getId();
        this.type = "Artist";
        this.className = "ArtistSearch";
    }
}
