/*
 * Gson model of the top-list response that GetPlaylistService returns, holding a status code, a
 * message and the GroupData array under Group.
 */
package com.tencent.jooxlite.jooxnetwork.webcgi;

import com.google.gson.annotations.SerializedName;

public class PlaylistResponse {
    @SerializedName("code")
    private Integer code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("Group")
    private GroupData[] Group;

    /*
     * Getters
     */

    public Integer getCode()
    {
        return this.code;
    }

    /**
     * Null when the response carries no Group key.
     */
    public GroupData[] getGroup()
    {
        return this.Group;
    }

    public String getMsg()
    {
        return this.msg;
    }
}
