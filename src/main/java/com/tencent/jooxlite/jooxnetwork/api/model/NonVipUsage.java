/*
 * One play-limit rule: how many songs (songsCount) may play within an interval for the grouping
 * named by songsPer, and the popup text to show. Gson and Jackson both use the snake_case keys.
 * Config.getNonVipUsage picks an entry by songsPer, and the setters let it build default entries.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NonVipUsage
{
    /**
     * Config's fallback sets this to 3600 for every limit type.
     */
    @SerializedName(value = "interval")
    @Expose
    private Integer interval;

    @SerializedName(value = "popup_msg")
    @JsonProperty("popup_msg")
    @Expose
    private String popupMsg;

    @SerializedName(value = "songs_count")
    @JsonProperty("songs_count")
    @Expose
    private Integer songsCount;

    @SerializedName(value = "songs_per")
    @JsonProperty("songs_per")
    @Expose
    private String songsPer;

    public Integer getInterval()
    {
        return interval;
    }

    public String getPopupMsg()
    {
        return popupMsg;
    }

    public Integer getSongsCount()
    {
        return songsCount;
    }

    public String getSongsPer()
    {
        return songsPer;
    }

    public void setInterval( Integer interval )
    {
        this.interval = interval;
    }

    public void setPopupMsg( String popupMsg )
    {
        this.popupMsg = popupMsg;
    }

    public void setSongsCount( Integer songsCount )
    {
        this.songsCount = songsCount;
    }

    public void setSongsPer( String songsPer )
    {
        this.songsPer = songsPer;
    }
}
