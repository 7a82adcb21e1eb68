/*
 * Gson model of one track in a playlist's songlist. Song, singer and album names arrive
 * base64-encoded and are decoded to UTF-8 on every getter call. Image URLs carry a "%d" size
 * placeholder that the getters replace with 300.
 */
package com.tencent.jooxlite.jooxnetwork.webcgi;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;

public class WTrack {
    @SerializedName("songid")
    private String SongIdWeb;

    @SerializedName("songname")
    private String SongName;

    @SerializedName("singername")
    private String SingerName;

    @SerializedName("albumname")
    private String AlbumName;

    @SerializedName("albumid")
    private String AlbumId;

    /**
     * The response can carry both albumurl and album_url; each maps to its own field with its own
     * getter.
     */
    @SerializedName("albumurl")
    private String AlbumUrl2;

    @SerializedName("album_url")
    private String AlbumUrl;

    @SerializedName("singer_url")
    private String ArtistUrl;

    /**
     * playtime, kept as the raw integer the server sends.
     */
    @SerializedName("playtime")
    private int Duration;

    public String getAlbumName() {
        byte[] albumName = Base64.decode(this.AlbumName, 0);
        return new String(albumName, StandardCharsets.UTF_8);
    }

    public String getAlbumUrl() {
        // replaceFirst treats "%d" as a regex, which matches the literal text, and only the first
        // occurrence is replaced: ".../%d/a.jpg" becomes ".../300/a.jpg". Throws
        // NullPointerException if the key was absent.
        return this.AlbumUrl.replaceFirst("%d", "300");
    }

    public String getAlbumUrl2() {
        return this.AlbumUrl2.replaceFirst("%d", "300");
    }

    public String getArtistName() {
        byte[] artistName = Base64.decode(this.SingerName, 0);
        return new String(artistName, StandardCharsets.UTF_8);
    }

    public String getArtistUrl() {
        return this.ArtistUrl.replaceFirst("%d", "300");
    }

    // Duration in seconds
    public int getDurationSeconds() {
        return this.Duration;
    }

    /**
     * Artist comes first: decoded singer "Ann" and song "Blue" give "Ann - Blue".
     */
    public String getFullName() {
        byte[] songName = Base64.decode(this.SongName, 0);
        String songNameString = new String(songName, StandardCharsets.UTF_8);
        byte[] artistName = Base64.decode(this.SingerName, 0);
        String artistNameString = new String(artistName, StandardCharsets.UTF_8);
        return artistNameString + " - " + songNameString;
    }

    public String getName() {
        byte[] songName = Base64.decode(this.SongName, 0);
        return new String(songName, StandardCharsets.UTF_8);
    }

    public String getSongIdWeb() {
        return this.SongIdWeb;
    }
}
