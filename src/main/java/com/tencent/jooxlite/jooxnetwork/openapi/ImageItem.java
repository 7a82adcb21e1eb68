/*
 * Gson model of one image rendition, holding its URL and pixel size so a caller can choose among
 * sizes.
 */
package com.tencent.jooxlite.jooxnetwork.openapi;

import com.google.gson.annotations.SerializedName;

/**
 * One size of an image in the "images" array of the items this API returns.
 */
public class ImageItem {
    /**
     * Primitive ints, so a missing height or width reads as 0.
     */
    @SerializedName("height")
    private int height;

    @SerializedName("url")
    private String url;

    @SerializedName("width")
    private int width;

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }
}
