/*
 * Gson target for one page of album search results: the items plus the total, page and next-index
 * counters.
 */
package com.tencent.jooxlite.jooxnetwork.openapi;

import com.google.gson.annotations.SerializedName;

public class AlbumData {
    @SerializedName("items")
    private AlbumItem[] items;

    @SerializedName("total_count")
    private Integer totalCount;

    @SerializedName("list_count")
    private Integer listCount;

    /**
     * Boxed Integer, so it reads back null when the response omits next_index, unlike an int
     * field, which would silently become 0.
     */
    @SerializedName("next_index")
    private Integer nextIndex;

    public AlbumItem[] getItems() {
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
