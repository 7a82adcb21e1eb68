/*
 * Gson model of one group in the top-list response: a colour, a numeric id, a name and the
 * WPlaylist array read from the List key.
 */
package com.tencent.jooxlite.jooxnetwork.webcgi;

import com.google.gson.annotations.SerializedName;

public class GroupData {
    @SerializedName("Color")
    private String Color;

    @SerializedName("GroupID")
    private Integer GroupID;

    @SerializedName("GroupName")
    private String GroupName;

    @SerializedName("List")
    private WPlaylist[] List;

    /*
     * Getters
     */

    public String getColor() {
        return this.Color;
    }

    public Integer getGroupId() {
        return this.GroupID;
    }

    public String getGroupName() {
        return this.GroupName;
    }

    /**
     * Returns the deserialized array itself, which is null when the response has no List key.
     */
    public WPlaylist[] getPlaylists() {
        return this.List;
    }
}
