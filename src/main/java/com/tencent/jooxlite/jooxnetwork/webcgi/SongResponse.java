/*
 * Gson model of one song's info response. Getters that strip the query string return null when the
 * stored URL is null or does not match the expected extension-then-query form. getVkey reads the
 * vkey parameter from the first stored URL that is not null.
 */
package com.tencent.jooxlite.jooxnetwork.webcgi;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SongResponse {

    @SerializedName("code")
    private Integer Code;

    @SerializedName("msg")
    private String Msg;

    @SerializedName("album_url")
    private String AlbumUrl;

    @SerializedName("imgSrc")
    private String ImgSrc;

    @SerializedName("msong")
    private String Song;

    @SerializedName("msinger")
    private String Singer;

    @SerializedName("malbum")
    private String Album;

    @SerializedName("encodeSongId")
    private String EncodeSongId;

    /**
     * Has no SerializedName, so Gson reads it only from a key spelled like the field itself;
     * callers set it through setEncodedIdWeb.
     */
    private String EncodeSongIdWeb;

    @SerializedName("mp3Url")
    private String Mp3Url;

    @SerializedName("r320Url")
    private String R320Url;

    @SerializedName("r192Url")
    private String R192Url;

    @SerializedName("m4aUrl")
    private String M4AUrl;

    public void setEncodedIdWeb(String value) {
        EncodeSongIdWeb = value;
    }

    public String getEncodedIdWeb() {
        return EncodeSongIdWeb;
    }

    public String getEncodedId() {
        return EncodeSongId;
    }

    public String getAlbum() {
        return this.Album;
    }

    public String getAlbumUrl() {
        return this.AlbumUrl;
    }

    public String getArtist() {
        return this.Singer;
    }

    public Integer getCode() {
        return this.Code;
    }

    /**
     * Plain concatenation, so a missing field shows up as the text null, e.g. Singer "A" with no
     * song gives "A - null".
     */
    public String getFullTitle() {
        return this.Singer + " - " + this.Song;
    }

    public String getImageSrc() {
        return this.ImgSrc;
    }

    // m4a URL without its query string
    public String getM4aUrl() {
        if (this.M4AUrl != null) {
            Pattern pattern = Pattern.compile("(.+?\\.m4a)\\?.*");
            Matcher m = pattern.matcher(this.M4AUrl);
            if(m.matches()) {
                return m.group(1);
            }
            return null;
        } else {
            return null;
        }
    }

    // mp3 URL without its query string
    public String getMp3Url() {
        if (this.Mp3Url != null) {
            Pattern pattern = Pattern.compile("(.+?\\.mp3)\\?.*");
            Matcher m = pattern.matcher(this.Mp3Url);
            if(m.matches()) {
                return m.group(1);
            }
            return null;
        } else {
            return null;
        }
    }

    public String getMsg() {
        return this.Msg;
    }

    // r192 URL without its query string
    public String getR192Url() {
        if (this.R192Url != null) {
            // Uses the same .m4a pattern as getM4aUrl, so an r192 URL is returned only if it
            // contains ".m4a?".
            Pattern pattern = Pattern.compile("(.+?\\.m4a)\\?.*");
            Matcher m = pattern.matcher(this.R192Url);
            if(m.matches()) {
                return m.group(1);
            }
            return null;
        } else {
            return null;
        }
    }

    // r320 URL without its query string
    public String getR320Url() {
        if (this.R320Url != null) {
            // Same pattern as getMp3Url: the value is returned only if it contains ".mp3?", cut
            // just before the "?".
            Pattern pattern = Pattern.compile("(.+?\\.mp3)\\?.*");
            Matcher m = pattern.matcher(this.R320Url);
            if(m.matches()) {
                return m.group(1);
            }
            return null;
        } else {
            return null;
        }
    }

    public String getTitle() {
        return this.Song;
    }

    // Raw m4a URL, query string included
    public String getUrl() {
        return this.M4AUrl;
    }

    // vkey parameter of the first available URL
    public String getVkey() {
        // Picks the first URL that is not null, in the order m4a, mp3, r192, r320. A chosen URL
        // that lacks vkey gives null and the later URLs are not tried.
        String url = this.M4AUrl;
        if (url == null) url = this.Mp3Url;
        if (url == null) url = this.R192Url;
        if (url == null) url = this.R320Url;
        if (url == null) return null;

        // A "&" must follow the value, so a vkey that is the last parameter gives null. For
        // "...?vkey=AB12&guid=3" the result is "AB12".
        Pattern pattern = Pattern.compile(".*vkey=(.+?)&.*");
        Matcher m = pattern.matcher(url);
        if(m.matches()) {
            return m.group(1);
        }
        return null;
    }
}
