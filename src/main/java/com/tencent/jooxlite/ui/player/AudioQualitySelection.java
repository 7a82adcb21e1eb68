/*
 * Captures a chosen quality's id and name, together with the artist and song name of the adapter's
 * song, which are read once at construction. songQualityId and songQualityName hold the same
 * values as qualityId and qualityName.
 */
package com.tencent.jooxlite.ui.player;

public class AudioQualitySelection
{
    private final AudioQualityDrawerFragment.AudioQualityDrawerAdapter adapter;
    public final String songQualityId;
    public final String songQualityName;
    public final String artistName;
    public final String songName;
    public final String qualityId;
    public final String qualityName;

    public AudioQualitySelection(
            AudioQualityDrawerFragment.AudioQualityDrawerAdapter adapter, String qualityId, String qualityName
    )
    {
        this.adapter = adapter;
        this.qualityId = qualityId;
        this.qualityName = qualityName;
        songQualityId = qualityId;
        songQualityName = qualityName;
        artistName = adapter.songObject.getArtistName();
        songName = adapter.songObject.getName();
    }
}
