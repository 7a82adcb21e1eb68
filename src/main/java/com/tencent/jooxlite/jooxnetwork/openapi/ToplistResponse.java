/*
 * Gson target for the toplist index: the reported count and the array of toplists.
 */
package com.tencent.jooxlite.jooxnetwork.openapi;

import com.google.gson.annotations.SerializedName;

public class ToplistResponse {

    @SerializedName("toplists_count")
    private Integer toplists_count;

    @SerializedName("toplists")
    private ToplistData[] toplists;

    /**
     * Returns the server's toplists_count as sent, not the length of the toplists array, so the
     * two may differ.
     */
    public Integer getCount() {
        return toplists_count;
    }

    public ToplistData[] getToplists() {
        return toplists;
    }

}
