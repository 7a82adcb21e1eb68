/*
 * Gson target for one artist: id, name and images. Album and track entries nest it as well.
 */
package com.tencent.jooxlite.jooxnetwork.openapi;

import com.google.gson.annotations.SerializedName;

public class ArtistItem {
    @SerializedName("images")
    private ImageItem[] images;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public ImageItem[] getImages() {
        return images;
    }

    public String getName() {
        return name;
    }
}
