/*
 * Holds a user-owned playlist decoded from a JSON:API "user-playlists" resource and turns it into
 * the app's PlaylistObject. The JSON:API converter fills the attributes, the meta with the track
 * count, and the related tracks with their links. setTracksPaginator can later replace that track
 * list with a paginator's current page. toPlaylistObject reads the tracks, count, first image and
 * paginator at the time it is called, so it reflects any paginator set before it.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.github.jasminb.jsonapi.Links;
import com.github.jasminb.jsonapi.RelType;
import com.github.jasminb.jsonapi.annotations.Meta;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.RelationshipLinks;
import com.github.jasminb.jsonapi.annotations.Type;
import com.tencent.jooxlite.jooxnetwork.api.serializer.PersonalPlaylistSerializer;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;

import java.util.ArrayList;

@Type("user-playlists")
@JsonSerialize(using = PersonalPlaylistSerializer.class)
public class PersonalPlaylist extends AbstractModel {
    private ArrayList<Image> images;
    @Meta
    private PersonalPlaylistMeta meta;
    private String name;
    private String publishedAt;

    @Relationship(relType = RelType.RELATED, value = "tracks")
    private ArrayList<Track> tracks;

    @RelationshipLinks("tracks")
    private Links tracksLinks;

    /**
     * Not decoded from JSON; only setTracksPaginator sets it, and toPlaylistObject hands it on
     * unchanged.
     */
    private PaginatorInterface<Track> tracksPaginator;

    public ArrayList<Image> getImages() {
        return this.images;
    }

    public String getName() {
        return this.name;
    }

    public String getPublishedAt() {
        return this.publishedAt;
    }

    /**
     * Keeps the first ten characters of publishedAt. Null gives an empty string, and a value
     * shorter than ten characters throws StringIndexOutOfBoundsException.
     */
    public String getPublishedDate() {
        String date = this.publishedAt;
        return date == null ? "" : date.substring(0, 10);
    }

    /**
     * A missing meta, or a meta without trackCount, gives 0.
     */
    public int getTrackCount() {
        PersonalPlaylistMeta personalPlaylistMeta = this.meta;
        return personalPlaylistMeta != null && personalPlaylistMeta.trackCount != null ? personalPlaylistMeta.trackCount :  0;
    }

    public ArrayList<Track> getTracks() {
        return this.tracks;
    }

    public Links getTracksLinks() {
        return this.tracksLinks;
    }

    public PaginatorInterface<Track> getTracksPaginator() {
        return this.tracksPaginator;
    }

    /**
     * The paginator must be non-null. tracks is replaced by its get() result, so tracks decoded
     * from the relationship are dropped.
     */
    public void setTracksPaginator(PaginatorInterface<Track> paginatorInterface) {
        this.tracksPaginator = paginatorInterface;
        this.tracks = paginatorInterface.get();
    }

    public PlaylistObject toPlaylistObject() {
        ArrayList<SongObject> songs = new ArrayList<>();
        int trackCount = getTrackCount();
        PlaylistObject playlistObject = new PlaylistObject();
        // When tracks is null the PlaylistObject gets no song list and keeps the meta count. Every
        // entry must be non-null, since toSongObject is called on each.
        if (this.tracks != null) {
            for (int i = 0; i < this.tracks.size(); i++) {
                songs.add(this.tracks.get(i).toSongObject());
            }
            playlistObject.setSongs(songs);
            // The meta count wins when non-zero. For example, no meta and 5 loaded tracks give a
            // note count of 5, while a meta count of 40 with 5 loaded keeps 40.
            if (trackCount == 0) {
                trackCount = this.tracks.size();
            }
        }
        playlistObject.setNoteCount(trackCount);
        playlistObject.setDotCount(1);
        playlistObject.setRecId(getId());
        playlistObject.setName(getName());
        ArrayList<Image> images = getImages();
        // Only the first image is used, and its URL must be non-null because toString is called on
        // it.
        if (images != null && images.size() > 0) {
            playlistObject.setPicUrl(images.get(0).getUrl().toString());
        }
        playlistObject.setPlaylistType("personal_playlist");
        playlistObject.setTracksPaginator(getTracksPaginator());
        return playlistObject;
    }

    @Override
    public String getType() {
        return "personal-playlists";
    }

    /**
     * ANY field visibility lets Jackson fill the private trackCount without a setter.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class PersonalPlaylistMeta {
        private Integer trackCount;
    }
}
