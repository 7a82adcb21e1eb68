/*
 * Gson target for one track: its id, name, duration, album, artists, images, genre, language and
 * several integer flags. The flags are ints read straight from the JSON, so an absent flag becomes
 * 0.
 */
package com.tencent.jooxlite.jooxnetwork.openapi;

import com.google.gson.annotations.SerializedName;

public class TrackItem {
    /**
     * Read from "play_duration"; as a primitive int, it is 0 when absent.
     */
    @SerializedName("play_duration")
    private int duration;

    @SerializedName("artist_list")
    private ArtistItem[] artistItemList;

    @SerializedName("images")
    private ImageItem[] images;

    @SerializedName("album_id")
    private String albumId;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("album_name")
    private String albumName;

    @SerializedName("has_hifi")
    private int hasHifi;

    @SerializedName("has_hq")
    private int hasHq;

    @SerializedName("language")
    private String language;

    @SerializedName("genre")
    private String genre;

    /**
     * The JSON key "lrc_exist" maps to hasLyrics, kept as an int rather than a boolean.
     */
    @SerializedName("lrc_exist")
    private int hasLyrics;

    @SerializedName("qrc_exist")
    private int hasQrc;

    @SerializedName("vip_flag")
    private int vip;

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * Indexes the array directly, with no guard: an out-of-range index throws
     * ArrayIndexOutOfBoundsException, and a missing artist_list throws NullPointerException.
     */
    public ArtistItem getArtistItem(int index) {
        return artistItemList[index];
    }

    public ArtistItem[] getArtistItemList() {
        return artistItemList;
    }

    public int getDuration() {
        return duration;
    }

    public String getGenre() {
        return genre;
    }

    public int getHasLyrics() {
        return hasLyrics;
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
}
