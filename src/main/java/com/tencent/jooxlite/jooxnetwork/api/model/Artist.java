package com.tencent.jooxlite.jooxnetwork.api.model;

import com.tencent.jooxlite.jooxnetwork.api.serializer.ArtistSerializer;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.model.PlaylistObject;

import f.c.a.a.o;
import f.c.a.c.b0.f_2;
import f.d.a.a.n.c_2;
import f.d.a.a.n.d_2;
import f.d.a.a.n.e_2;
import f.d.a.a.n.g_2;

import java.util.ArrayList;

/**
 * Resource type "artists". getType must return the same string as this annotation.
 */
@f_2(using = ArtistSerializer.class)
@g_2("artists")
public class Artist extends AbstractModel implements ModelInterface {

    private String name;
    private String description;
    private ArrayList<Image> images;

    @d_2(relType = f.d.a.a.f_2.RELATED, value = "albums")
    private ArrayList<Album> albums;

    @e_2("albums")
    private f.d.a.a.e_2 albumsLinks;

    @d_2(relType = f.d.a.a.f_2.RELATED, value = "tracks")
    public ArrayList<Track> tracks;

    @e_2("tracks")
    private f.d.a.a.e_2 tracksLinks;

    @c_2
    private ArtistMeta meta;

    /**
     * Unlike the album version, this sets no songs or count, only the id, name, picture and the
     * fixed "artist" type.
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

    public f.d.a.a.e_2 getAlbumsLinks() {
        return albumsLinks;
    }

    public String getDescription(){
        return description;
    }
    /**
     * Followers are read from the meta subscriberCount field. Returns 0 when meta is missing.
     */
    public Integer getFollowerCount(){
        if(meta == null){
            return 0;
        }
        return meta.subscriberCount;
    }

    @o
    public String getImage(){
        // Uses the same rule as Album.getImage: the last 640-wide image, or "" when none is 640
        // wide.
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

    public f.d.a.a.e_2 getTracksLinks() {
        return tracksLinks;
    }

    @Override
    public String getType() {
        return "artists";
    }

    /**
     * Only the current page is kept. Unlike Album's tracks, the paginator is not stored.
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

    public void setTracksPaginator(PaginatorInterface<Track> paginator){
        tracks = paginator.get();
    }

    /**
     * The JSON mapper may read these fields whatever their access modifier.
     */
    @f.c.a.a.f_2(fieldVisibility = f.c.a.a.f_2.a.ANY)
    public static class ArtistMeta {
        private Integer subscriberCount;
        private Integer trackCount;
        private Integer albumCount;
    }
}
