/*
 * Artist resource mapped by the JSON:API converter, with related albums and tracks, their
 * relationship links and a meta block of counts. The count getters fall back to 0 when meta is
 * absent. getImage picks a 640-wide picture, and toPlaylistObject turns the artist into a bare
 * PlaylistObject header.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.tencent.jooxlite.jooxnetwork.api.serializer.ArtistSerializer;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.model.PlaylistObject;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.github.jasminb.jsonapi.Links;
import com.github.jasminb.jsonapi.RelType;
import com.github.jasminb.jsonapi.annotations.Meta;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.RelationshipLinks;
import com.github.jasminb.jsonapi.annotations.Type;

import java.util.ArrayList;

@JsonSerialize(using = ArtistSerializer.class)
@Type("artists")
public class Artist extends AbstractModel implements ModelInterface {

    private String name;
    private String description;
    private ArrayList<Image> images;

    @Relationship(relType = RelType.RELATED, value = "albums")
    private ArrayList<Album> albums;

    @RelationshipLinks("albums")
    private Links albumsLinks;

    @Relationship(relType = RelType.RELATED, value = "tracks")
    public ArrayList<Track> tracks;

    @RelationshipLinks("tracks")
    private Links tracksLinks;

    @Meta
    private ArtistMeta meta;

    /**
     * Fills only the id, name, picture and the fixed type "artist". Unlike Album's version, it
     * sets no songs, note count or paginator.
     */
    public PlaylistObject toPlaylistObject() {
        PlaylistObject thisPlaylistObject = new PlaylistObject();
        thisPlaylistObject.setRecId(getId());
        thisPlaylistObject.setName(getName());
        thisPlaylistObject.setPicUrl(getImage());
        thisPlaylistObject.setPlaylistType("artist");
        return thisPlaylistObject;
    }

    public Integer getAlbumCount(){
        if(meta == null){
            return 0;
        }
        return meta.albumCount;
    }

    public ArrayList<Album> getAlbums(){
        return albums;
    }

    public Links getAlbumsLinks() {
        return albumsLinks;
    }

    public String getDescription(){
        return description;
    }
    /**
     * The follower count comes from the meta subscriberCount field. It is 0 without meta and null
     * if meta lacks that field.
     */
    public Integer getFollowerCount(){
        if(meta == null){
            return 0;
        }
        return meta.subscriberCount;
    }

    /**
     * Same rule as in Album: the url of the last image exactly 640 wide, or "" when images is null
     * or none match.
     */
    @JsonIgnore
    public String getImage(){
        String image = "";

        if(this.images != null) {
            for (int i = 0; i < this.images.size(); i++) {
                if(this.images.get(i).width == 640){
                    image = this.images.get(i).url.toString();
                }
            }
        }
        return image;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public String getName(){
        return name;
    }
    public Integer getTrackCount(){
        if(meta == null){
            return 0;
        }
        return meta.trackCount;
    }

    public ArrayList<Track> getTracks(){
        return tracks;
    }

    public Links getTracksLinks() {
        return tracksLinks;
    }

    @Override
    public String getType() {
        return "artists";
    }

    /**
     * Albums becomes the paginator's current items, and the paginator itself is not stored here. A
     * null paginator throws NullPointerException.
     */
    public void setAlbumsPaginator(PaginatorInterface<Album> paginator){
        albums = paginator.get();
    }

    public void setImages(ArrayList<Image> images){
        this.images = images;
    }

    public void setName(String name){
        this.name = name;
    }

    /**
     * Tracks becomes the paginator's current items, and the paginator is not kept. A null
     * paginator throws NullPointerException.
     */
    public void setTracksPaginator(PaginatorInterface<Track> paginator){
        tracks = paginator.get();
    }

    /**
     * Jackson reads these private fields directly because of the ANY field visibility. Each count
     * stays null when the meta object omits it.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class ArtistMeta {
        private Integer subscriberCount;
        private Integer trackCount;
        private Integer albumCount;
    }
}
