/*
 * Captures one recommended artist row: the adapter, the position, and that artist's id and name
 * read from the fragment's hotArtist list at construction, plus fixed labels. The position must
 * index hotArtist at that moment; later changes to the list do not update these fields.
 */
package com.tencent.jooxlite.ui.artists;

public class RecommendedArtistItemInfo
{
    // Not public: the event log serialises public fields, and this back reference would recurse.
    final RecommendedArtists.RecommendedArtistsAdapter adapter;
    public final int position;
    public final String artistId;
    public final String artistName;
    public final Boolean recommendedArtists;
    public final String className;
    public final String functionName;

    public RecommendedArtistItemInfo(RecommendedArtists.RecommendedArtistsAdapter $this, int position)
    {
        this.adapter = $this;
        this.position = position;
        artistId = $this.fragment.hotArtist.get(position).getId();
        artistName = $this.fragment.hotArtist.get(position).getName();
        recommendedArtists = true;
        className = "RecommendedArtistsAdapter";
        functionName = "onBindViewHolder";
    }
}
