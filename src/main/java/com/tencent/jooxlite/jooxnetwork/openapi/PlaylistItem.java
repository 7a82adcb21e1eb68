/*
 * Gson target for one playlist entry: id, name, images, publish date and track count.
 */
package com.tencent.jooxlite.jooxnetwork.openapi;

import com.google.gson.annotations.SerializedName;

public class PlaylistItem {
    @SerializedName("id")
    private String id;

    @SerializedName("images")
    private ImageItem[] images;

    @SerializedName("name")
    private String name;

    /**
     * Kept as the raw string from the response; nothing here parses it.
     */
    @SerializedName("publish_date")
    private String publishDate;

    /**
     * A primitive int, so an absent track_count reads back as 0, indistinguishable from an empty
     * playlist.
     */
    @SerializedName("track_count")
    private int trackCount;

    public String getId() {
        return id;
    }

    public ImageItem[] getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public int getTrackCount() {
        return trackCount;
    }
}
