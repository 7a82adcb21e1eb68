/*
 * Models a chart resource read by the JSON:API converter: a name, cover images, an update
 * timestamp, a track count in the meta block, and a tracks relationship with its links.
 * setTracksPaginator stores a paginator and replaces the track list with the paginator's current
 * items. toPlaylistObject turns the chart and a track list that the caller supplies into a
 * PlaylistObject, using the 640-wide cover from getImageUrl.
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
import com.tencent.jooxlite.jooxnetwork.api.serializer.ChartSerializer;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;

import java.util.ArrayList;
import java.util.List;

@JsonSerialize(using= ChartSerializer.class)
@Type("charts")
public class Chart extends AbstractModel {
	
	/////////////////////////////////
    // INSTANCE VARS
    /////////////////////////////////
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class ChartMeta
    {
        /**
         * Because the class sets field visibility to ANY, Jackson can fill this private field from
         * the meta block without a setter.
         */
        private Integer trackCount;
    }

    @Meta
    private ChartMeta meta;

    @RelationshipLinks("tracks")
    private Links tracksLinks;

    private String name;
    private ArrayList<Image> images;
    private String updatedAt;

    /**
     * Tracks are resolved through the relationship's related link; setTracksPaginator later
     * overwrites this list with the paginator's items.
     */
    @Relationship(value = "tracks", relType = RelType.RELATED)
    private ArrayList<Track> tracks;

    private PaginatorInterface<Track> tracksPaginator;
    
    /////////////////////////////////
    // Instance Methods
    /////////////////////////////////

    public String getImageUrl()
    {
        // Scans every image and keeps the last one that is exactly 640 wide and has a URL, so if
        // two images qualify the second one wins. Returns an empty string when none match.
        String imageUrl = "";
        for ( int i = 0; i < images.size(); i++ )
        {
            if ( images.get( i ).getWidth() == 640 )
            {
                if ( images.get( i ).getUrl() != null )
                {
                    imageUrl = images.get( i ).getUrl().toString();
                }
            }
        }
        return imageUrl;
    }

    public ArrayList<Image> getImages()
    {
        return images;
    }

    public String getName()
    {
        return this.name;
    }

    public Integer getTrackCount()
    {
        // Returns 0 only when meta is absent. A meta block without trackCount yields null, which
        // is why toPlaylistObject checks for null again.
        if ( meta == null )
            return 0;
        return meta.trackCount;
    }

    public ArrayList<Track> getTracks()
    {
        return tracks;
    }

    public Links getTracksLinks()
    {
        return this.tracksLinks;
    }

    public PaginatorInterface<Track> getTracksPaginator()
    {
        return this.tracksPaginator;
    }

    @Override
    public String getType()
    {
        return "charts";
    }

    public String getUpdatedAt()
    {
        return updatedAt;
    }

    public String getUpdatedDate()
    {
        if ( updatedAt == null )
            return "";
        // Takes the first ten characters of updatedAt; a non-null value shorter than ten
        // characters makes substring throw StringIndexOutOfBoundsException.
        return updatedAt.substring( 0, 10 );
    }

    public void setTracksPaginator( PaginatorInterface<Track> itemsPaginator )
    {
        tracksPaginator = itemsPaginator;
        // From here on, getTracks returns the paginator's current items instead of the parsed
        // relationship.
        tracks = itemsPaginator.get();
    }

    /**
     * Converts the tracks argument, not the field, and it is the argument that shadows the field
     * here. Example: with meta missing and 25 tracks passed in, the note count falls back to 25. A
     * null list leaves the songs unset and gives a count of 0.
     */
    public PlaylistObject toPlaylistObject( List<Track> tracks, String playlistStream )
    {
        ArrayList<SongObject> playlistSongs = new ArrayList<SongObject>();
        PlaylistObject playlistObject = new PlaylistObject();

        if ( tracks != null )
        {
            for ( int cnt = 0; cnt < tracks.size(); cnt++ )
            {
                // getImageUrl rescans the images for each track, so every song gets the chart's
                // 640-wide cover or an empty string.
                playlistSongs.add( tracks.get( cnt ).toSongObject( getImageUrl() ) );
            }

            playlistObject.setSongs( playlistSongs );
        }

        int chartCount = getTrackCount() == null ? 0 : getTrackCount();
        if ( chartCount == 0 )
            chartCount = playlistSongs.size();

        playlistObject.setNoteCount( chartCount );
        playlistObject.setRecId( getId() );
        playlistObject.setName( getName() );
        playlistObject.setPicUrl( getImageUrl() );
        playlistObject.setPlaylistType( playlistStream );
        playlistObject.setTracksPaginator( getTracksPaginator() );

        return playlistObject;
    }
}
