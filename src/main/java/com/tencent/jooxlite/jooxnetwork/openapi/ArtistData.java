/*
 * Gson target for one page of artist search results: the items plus the total, page and next-index
 * counters.
 */
package com.tencent.jooxlite.jooxnetwork.openapi;

import com.google.gson.annotations.SerializedName;

public class ArtistData {
    @SerializedName("items")
    private ArtistItem[] items;

    @SerializedName("total_count")
    private Integer totalCount;

    @SerializedName("list_count")
    private Integer listCount;

    /**
     * Boxed Integer, so a missing next_index reads back as null rather than 0.
     */
    @SerializedName("next_index")
    private Integer nextIndex;

    public ArtistItem[] getItems() {
        return items;
    }

    public Integer getListCount() {
        return listCount;
    }

    public Integer getNextIndex() {
        return nextIndex;
    }

    public Integer getTotalCount() {
        return totalCount;
    }
}
