/*
 * Gson target for one album entry, with its artists, images, id, name and publish date.
 */
package com.tencent.jooxlite.jooxnetwork.openapi;

import com.google.gson.annotations.SerializedName;

public class AlbumItem {
    /**
     * Reuses ArtistItem, so each nested artist carries its own id, name and images.
     */
    @SerializedName("artist_list")
    private ArtistItem[] artists;

    @SerializedName("images")
    private ImageItem[] images;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * Kept as the raw string from the response; no date parsing happens here, so the format is
     * whatever the server sends.
     */
    @SerializedName("publish_date")
    private String publishDate;

    public ArtistItem[] getArtists() {
        return artists;
    }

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
}
