/*
 * Models a JSON:API "tags" resource for the jasminb converter, with related artists and playlists,
 * their relationship links, a colour, images, a name and a meta block holding counts; output goes
 * through TagSerializer. The count getters read the nested TagMeta and fall back to 0 when no meta
 * was sent. getImage scans the image list for a 320-wide entry. The paginator setters replace the
 * related lists with whatever the paginator's get returns.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.github.jasminb.jsonapi.Links;
import com.github.jasminb.jsonapi.RelType;
import com.github.jasminb.jsonapi.annotations.Meta;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.RelationshipLinks;
import com.github.jasminb.jsonapi.annotations.Type;
import com.google.gson.JsonObject;
import com.tencent.jooxlite.jooxnetwork.api.serializer.TagSerializer;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;

import java.util.ArrayList;
import java.util.HashMap;

@Type("tags")
@JsonSerialize(using = TagSerializer.class)
public class Tag extends AbstractModel {

    @Relationship(value = "artists", relType = RelType.RELATED)
    private ArrayList<Artist> artists;

    @RelationshipLinks("artists")
    private Links artistsLinks;

    private String colour;

    private ArrayList<Image> images;

    private String name;

    /**
     * Filled from the resource's meta object rather than its attributes; the count getters handle
     * it being null.
     */
    @Meta
    private TagMeta meta;

    @Relationship(value = "playlists", relType = RelType.RELATED)
    private ArrayList<Playlist> playlists;

    @RelationshipLinks("playlists")
    private Links playlistsLinks;

    /**
     * Returns 0 when meta is absent; when meta exists but lacks the count, the null Integer from
     * TagMeta is returned as is.
     */
    public Integer getArtistCount() {
        if (meta == null) {
            return 0;
        }
        return meta.artistCount;
    }

    public ArrayList<Artist> getArtists() {
        return artists;
    }

    public Links getArtistsLinks() {
        return artistsLinks;
    }

    public String getColour() {
        return colour;
    }

    /**
     * Kept out of Jackson output because it is derived from images. Returns the last image whose
     * width is exactly 320, since later matches overwrite earlier ones; with no match or an empty
     * list the result is "". images must not be null when this is called.
     */
    @JsonIgnore
    public String getImage() {
        String url = "";

        for (int i = 0; i < this.images.size(); i++) {
            if (this.images.get(i).width == 320) {
                url = this.images.get(i).url.toString();
            }
        }

        return url;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public Integer getPlaylistCount() {
        if (meta == null) {
            return 0;
        }
        return meta.playlistCount;
    }

    public ArrayList<Playlist> getPlaylists() {
        return playlists;
    }

    public Links getPlaylistsLinks() {
        return playlistsLinks;
    }

    /**
     * Replaces any current artist list with the paginator's get result; the paginator itself is
     * not kept.
     */
    public void setArtistPaginator(PaginatorInterface<Artist> artists) {
        this.artists = artists.get();
    }

    public void setPlaylistPaginator(PaginatorInterface<Playlist> playlists) {
        this.playlists = playlists.get();
    }

    @Override
    public String getType() {
        return "tags";
    }

    public void primeData(HashMap<String, HashMap<String, JsonObject>> loadedObjects) {
    }

    /**
     * Field visibility ANY lets Jackson fill these private fields without setters; the enclosing
     * Tag reads them directly.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class TagMeta {
        private Integer artistCount;
        private Integer playlistCount;
    }
}
