/*
 * Gson target for one toplist summary: id, name, images, track count and update time.
 */
package com.tencent.jooxlite.jooxnetwork.openapi;

import com.google.gson.annotations.SerializedName;

public class ToplistData {
    @SerializedName("id")
    private Integer id;

    @SerializedName("images")
    private ImageItem[] images;

    @SerializedName("name")
    private String name;

    @SerializedName("track_num")
    private Integer trackNum;

    /**
     * Reads the JSON key "update_time" but is exposed as updateDate; the value stays an unparsed
     * string.
     */
    @SerializedName("update_time")
    private String updateDate;

    public Integer getId() {
        return id;
    }

    public ImageItem[] getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public Integer getTrackNum() {
        return trackNum;
    }

    public String getUpdateDate() {
        return updateDate;
    }
}
