/*
 * Album resource mapped by the JSON:API converter, with related artists and tracks, their
 * relationship links and a meta block of counts. Derived getters turn these fields into display
 * values: a 640-wide picture, a ten-character date prefix and a joined artist string.
 * toPlaylistObject combines the album with a given track list into a PlaylistObject, giving every
 * song the album picture and passing on the tracks paginator.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tencent.jooxlite.jooxnetwork.api.serializer.AlbumSerializer;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;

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
import java.util.List;

@JsonSerialize(using = AlbumSerializer.class)
@Type("albums")
public class Album extends AbstractModel implements ModelInterface {

    private static final String TAG = "Album";

    private String name;
    private String description;
    private String publishedAt;
    private ArrayList<String> requires;

    private ArrayList<Image> images;

    @Relationship(relType = RelType.RELATED, value = "artists")
    private ArrayList<Artist> artists;

    @RelationshipLinks("artists")
    private Links artistsLinks;

    @Relationship(relType = RelType.RELATED, value = "tracks")
    private ArrayList<Track> tracks;

    @RelationshipLinks("tracks")
    private Links tracksLinks;

    /**
     * Set only through setTracksPaginator and stays null until then. toPlaylistObject passes it on
     * as it is.
     */
    private PaginatorInterface<Track> tracksPaginator;

    /**
     * The converter maps the resource's meta object here. When the response has no meta, the count
     * getters return 0.
     */
    @Meta
    private AlbumMeta meta;

    /**
     * Convert the album to a playlist object
     * @param trackList List of tracks to convert into the playlist's songs
     * @param playlistType The playlist type
     * @return PlaylistObject
     */
    public PlaylistObject toPlaylistObject(List<Track> trackList, String playlistType) {
        PlaylistObject thisPlaylistObject = new PlaylistObject();

        ArrayList<SongObject> songs = new ArrayList<>();

        // A null trackList leaves the playlist's songs unset and the local list empty, so the note
        // count then depends on the album meta alone.
        if(trackList != null){
            for(int i = 0; i < trackList.size(); i++){
                songs.add(trackList.get(i).toSongObject(getImage()));
            }
            thisPlaylistObject.setSongs(songs);
        }

        // Zero means meta or its track count was missing, or the server reported no tracks.
        int trackCount = getTrackCount() != null ? getTrackCount() : 0;

        // When the album reports no tracks, fall back to the number of songs built above
        if (trackCount == 0) {
            thisPlaylistObject.setNoteCount(songs.size());
        }
        else {
            // Example: a trackCount of 12 wins over 20 passed tracks, giving 12. Only a count of 0
            // would have given 20.
            thisPlaylistObject.setNoteCount(trackCount);
        }

        thisPlaylistObject.setRecId(getId());
        thisPlaylistObject.setName(getName());
        thisPlaylistObject.setPicUrl(getImage());
        thisPlaylistObject.setPlaylistType(playlistType);
        thisPlaylistObject.setTracksPaginator(getTracksPaginator());

        return thisPlaylistObject;
    }


    /**
     * Joins artist names with ", " after turning any comma inside a name into a period, so the
     * separator stays unambiguous. For example, "A, B" and "C" give "A. B, C". A null or empty
     * artists list gives "".
     */
    public String getArtistNames(){
        ArrayList<String> artistNames = new ArrayList<>();

        if(artists != null){
            for(Artist artist : artists){
                artistNames.add(artist.getName().replace(",", "."));
            }
            return TextUtils.join(", ", artistNames);
        }

        return "";
    }

    public ArrayList<Artist> getArtists(){
        return artists;
    }

    public Links getArtistsLinks(){
        return artistsLinks;
    }

    public String getDescription(){
        return description;
    }

    /**
     * Returns the url of the last image whose width is exactly 640, or "" when images is null or
     * none match. For example, widths 300, 640 and 1000 give the 640 image.
     */
    @JsonIgnore
    public String getImage(){
        String image = "";

        if(this.images != null) {
            for (int i = 0; i < this.images.size(); i++) {
                if (this.images.get(i).width == 640) {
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

    public String getPublishedAt(){
        return publishedAt;
    }

    /**
     * Returns the first ten characters of publishedAt, or "" when it is null. A value shorter than
     * ten characters makes substring throw StringIndexOutOfBoundsException.
     */
    @JsonIgnore
    public String getPublishedDate(){
        if(publishedAt == null){
            return "";
        }
        return publishedAt.substring(0, 10);
    }

    public ArrayList<String> getRequires(){
        return requires;
    }

    /**
     * Returns 0 when there is no meta, but null when meta exists without subscriberCount, so
     * callers that unbox the result must handle null.
     */
    public Integer getSubscriberCount(){
        if(meta == null){
            return 0;
        }
        return meta.subscriberCount;
    }

    public Integer getTrackCount(){
        if(meta == null){
            return 0;
        }
        return meta.trackCount;
    }

    public ArrayList<Track> getTracks() {
        return tracks;
    }

    public Links getTracksLinks(){
        return tracksLinks;
    }

    @Override
    public String getType() {
        return "albums";
    }

    public PaginatorInterface<Track> getTracksPaginator() {
        return tracksPaginator;
    }

    public void setArtists(ArrayList<Artist> artists){
        this.artists = artists;
    }

    /**
     * Keeps only the paginator's current items as artists. The paginator itself is not stored, and
     * a null paginator throws.
     */
    public void setArtistsPaginator(PaginatorInterface<Artist> paginator){
        this.artists = paginator.get();
    }

    public void setImages(ArrayList<Image> images){
        this.images = images;
    }

    public void setName(String name){
        this.name = name;
    }

    /**
     * Stores the paginator and copies its current items into tracks, so getTracks and
     * getTracksPaginator agree right after the call.
     */
    public void setTracksPaginator(PaginatorInterface<Track> tracksPaginator) {
        this.tracksPaginator = tracksPaginator;
        this.tracks = tracksPaginator.get();
    }

    /**
     * Jackson fills these private fields directly because of the ANY field visibility. Each count
     * stays null when the meta object omits it.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class AlbumMeta {
        @SerializedName("subscriberCount")
        private Integer subscriberCount;
        @SerializedName("trackCount")
        private Integer trackCount;

        public AlbumMeta() {
        }
    }
}
