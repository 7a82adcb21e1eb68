/*
 * Gson target for a search response, with one section each for tracks, albums, artists and
 * playlists plus paging numbers. A section the server leaves out stays null, and the setters let
 * callers replace sections after parsing.
 */
package com.tencent.jooxlite.jooxnetwork.openapi;

import com.google.gson.annotations.SerializedName;

public class SearchResponse {
    /**
     * Integer codes for the four result categories, one per section below.
     */
    public static final int TYPE_TRACK = 0;
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_ARTIST = 2;
    public static final int TYPE_PLAYLIST = 3;

    @SerializedName("tracks")
    private TrackData tracks;

    @SerializedName("albums")
    private AlbumData albums;

    @SerializedName("artists")
    private ArtistData artists;

    @SerializedName("playlists")
    private PlaylistData playlists;

    /**
     * Both paging values are primitive ints, so they read back as 0 when absent and cannot be told
     * apart from an explicit 0.
     */
    @SerializedName("total_page")
    private int totalPage;

    @SerializedName("next_page")
    private int nextPage;

    public AlbumData getAlbums() {
        return albums;
    }

    public ArtistData getArtists() {
        return artists;
    }

    public int getNextPage() {
        return nextPage;
    }

    public PlaylistData getPlaylists() {
        return playlists;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public TrackData getTracks() {
        return tracks;
    }

    public void setAlbums(AlbumData albums) {
        this.albums = albums;
    }
    public void setArtists(ArtistData artists) {
        this.artists = artists;
    }

    public void setPlaylists(PlaylistData playlists) {
        this.playlists = playlists;
    }

    public void setTracks(TrackData tracks) {
        this.tracks = tracks;
    }
}
