/*
 * Captures one artist row at construction: the adapter, the position, and that artist's id and
 * name, plus fixed labels and a true recommendedArtists flag. The position must be a valid index
 * into the adapter's artist list, or the list lookup throws.
 */
package com.tencent.jooxlite.ui.artists;

public class ArtistsItemInfo
{
    // Not public: the event log serialises public fields, and this back reference would recurse.
    final ArtistFragment.ArtistsAdapter adapter;
    public final int position;
    public final String artistId;
    public final String artistName;
    public final Boolean recommendedArtists;
    public final String className;
    public final String functionName;

    public ArtistsItemInfo (ArtistFragment.ArtistsAdapter $this, int position)
    {
        this.adapter = $this;
        this.position = position;
        artistId = $this.artist.get(position).getId();
        artistName = $this.artist.get(position).getName();
        recommendedArtists = true;
        className = "ArtistsAdapter";
        functionName = "onBindViewHolder";
    }
}
