/*
 * Gson target for a toplist's tracks: the toplist id and its paged track data.
 */
package com.tencent.jooxlite.jooxnetwork.openapi;

import com.google.gson.annotations.SerializedName;

public class ToplistTrackResponse {

    /**
     * The JSON key "id" is stored as toplistId.
     */
    @SerializedName("id")
    private Integer toplistId;

    @SerializedName("tracks")
    private TrackData tracks;

    public Integer getToplistId() {
        return toplistId;
    }

    public TrackData getTracks() {
        return tracks;
    }
}
