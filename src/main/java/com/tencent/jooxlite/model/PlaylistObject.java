/*
 * Holds a playlist and its songs as one model that Jackson can fill from JSON, Android can pass
 * through a Parcel, and that can be turned into a network-API Playlist. Several getters fill in
 * missing values on first use and keep them: getNoteCount falls back to the song count,
 * getPicFileName builds a name from type and id, and getSongs creates an empty list. toApiPlaylist
 * copies the name, id, an image URL, the songs and an optional tracks paginator into a new
 * Playlist. The paginator is left out of both JSON and the parcel, so it only lives on the
 * instance it was set on.
 */
package com.tencent.jooxlite.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.jooxnetwork.api.model.AbstractModel;
import com.tencent.jooxlite.jooxnetwork.api.model.Image;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;

import app.util.StringHelper;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * JSON properties with no matching field or setter are skipped instead of making deserialization
 * fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaylistObject extends AbstractModel implements Serializable, Parcelable {

    public static final String TAG = "PlaylistObject";
    public static final String ID_FAVOURITE = "favourite";
    public static final String ID_DOWNLOAD = "downloadingList";
    public static final String ID_NOWPLAYING = "nowplaying";
    public static final String ID_RECENT = "recent";
    public static final String ID_OFFLINE = "playlistOfflineId";
    public static final String ID_SEARCH = "playlistSearchId";
    public static final String ID_ADVERT = "advert";
    public static final int ADD_MIXTAPE = 1;
    public static final int ADD_RECENT = 2;
    public static final int ADD_NOWPLAYING = 3;
    /**
     * Rebuilds instances through the Parcel constructor, which must read fields in the order
     * writeToParcel writes them.
     */
    public static final Creator<PlaylistObject> CREATOR = new Creator<PlaylistObject>() {
        @Override
        public PlaylistObject createFromParcel(Parcel in) {
            return new PlaylistObject(in);
        }

        @Override
        public PlaylistObject[] newArray(int size) {
            return new PlaylistObject[size];
        }
    };

    public static final String TYPE_PERSONAL_PLAYLIST = "personal_playlist";
    public static final String TYPE_CUSTOM_PLAYLIST = "custom_playlist";
    public static final String TYPE_ALBUM = "album";
    public static final String TYPE_PLAYLIST = "playlist";
    public static final String TYPE_ARTIST = "artist";
    public static final String TYPE_CHART = "chart";

    public String playlistType;
    private ArrayList<SongObject> songs;
    public int dbPlaylistId;
    public String id;
    public boolean custom = false;
    public boolean saved = false;
    public boolean subscribed = false;
    /**
     * Starts at Integer.MAX_VALUE until setPosition or the parcel gives it a value.
     */
    public int position = Integer.MAX_VALUE;
    public String picUrl;
    /**
     * Kept out of JSON by the annotation and out of the parcel by writeToParcel, so a playlist
     * rebuilt from either has no paginator.
     */
    @JsonIgnore private PaginatorInterface<Track> tracksPaginator;
    public String picFileName;
    public String picStreamError;
    public String updated_at;
    public String name;
    /**
     * Zero is treated as "not known" by getNoteCount, which then replaces it with the song count.
     */
    public int noteCount = 0;
    public int dotCount = 0;

    public PlaylistObject() {

    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field has to be added at the same
     * position in both, or every field after it is read from the wrong bytes.
     */
    public PlaylistObject(Parcel in){
        playlistType = in.readString();
        songs = in.createTypedArrayList(SongObject.CREATOR);
        dbPlaylistId = in.readInt();
        id = in.readString();
        custom = in.readByte() != 0;
        saved = in.readByte() != 0;
        subscribed = in.readByte() != 0;
        position = in.readInt();
        name = in.readString();
        picUrl = in.readString();
        picFileName = in.readString();
        picStreamError = in.readString();
        updated_at = in.readString();
        noteCount = in.readInt();
        dotCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playlistType);
        dest.writeTypedList(songs);
        dest.writeInt(dbPlaylistId);
        dest.writeString(id);
        dest.writeByte((byte) (custom ? 1 : 0));
        dest.writeByte((byte) (saved ? 1 : 0));
        dest.writeByte((byte) (subscribed ? 1 : 0));
        dest.writeInt(position);
        dest.writeString(name);
        dest.writeString(picUrl);
        dest.writeString(picFileName);
        dest.writeString(picStreamError);
        dest.writeString(updated_at);
        dest.writeInt(noteCount);
        dest.writeInt(dotCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String getType() {
        return getPlaylistType();
    }

    public int getDotCount() {
        return dotCount;
    }

    /**
     * Adds to the current count instead of replacing it, so a negative argument lowers it.
     */
    public void increaseNoteCount(int noteCount) {
        this.noteCount += noteCount;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Returns the same id as getId but is kept out of JSON output.
     */
    @JsonIgnore
    public String getRecId() {
        return id;
    }

    public String getImage() {
        return picUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * The song count is stored on the first call, e.g. noteCount 0 with 12 songs sets and returns
     * 12; after that, adding songs no longer changes it. With no songs the count stays 0 and the
     * check runs again on each call.
     */
    public int getNoteCount() {
        if (noteCount == 0 && songs != null) {
            noteCount = songs.size();
        }
        return noteCount;
    }

    /**
     * Builds the name from the type, an underscore, the id and ".png", e.g. type "album" and id
     * "42" give "album_42.png", then keeps it. It stays null while either the id or the type is
     * null.
     */
    public String getPicFileName() {
        if (picFileName == null && id != null && playlistType != null) {
            picFileName = StringHelper.concatBuilder(new StringBuilder().append(playlistType).append("_"), id, ".png");
        }
        return picFileName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPlaylistType() {
        return playlistType;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns a non-null list; when none exists an empty one is created and stored, so songs a
     * caller adds to it stay on the playlist.
     */
    public ArrayList<SongObject> getSongs() {
        if (songs == null)
        {
            songs = new ArrayList<SongObject>(0);
        }
        return songs;
    }

    @JsonIgnore
    public PaginatorInterface<Track> getTracksPaginator() {
        return tracksPaginator;
    }

    public boolean isCustom() {
        return custom;
    }

    public boolean isSaved() {
        return saved;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public void setDbPlaylistId(int dbPlaylistId) {
        this.dbPlaylistId = dbPlaylistId;
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public void setPicFileName(String picFileName) {
        this.picFileName = picFileName;
    }

    public void setPicStreamError(String picStreamError) {
        this.picStreamError = picStreamError;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @JsonIgnore
    public void setPicUrl(int scaleFactor) {
        this.picUrl = StringHelper.appendInt("", scaleFactor);
    }

    public void setPlaylistType(String playlistType) {
        this.playlistType = playlistType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Writes the same field as setId.
     */
    public void setRecId(String id) {
        this.id = id;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setSongs(ArrayList<SongObject> songs) {
        this.songs = songs;
    }

    /**
     * The label is not kept on the playlist; it is pushed to each song present now, so songs added
     * later do not get it. A null song list is left alone.
     */
    public void setSourcedFromLabel(int sourcedFromLabel) {
        if (songs != null) {
            for (SongObject songObject : songs) {
                songObject.setSourcedFromLabel(sourcedFromLabel);
            }
        }
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setTracksPaginator(PaginatorInterface<Track> tracksPaginator) {
        this.tracksPaginator = tracksPaginator;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    @JsonIgnore // Converts PlaylistObject to an api Playlist
    public Playlist toApiPlaylist() {
        if ( this.getTracksPaginator() != null ) {
            return toApiPlaylist(this.getTracksPaginator());
        } else {
            return toApiPlaylist(null);
        }
    }

    @JsonIgnore // Converts PlaylistObject to an api Playlist
    public Playlist toApiPlaylist(PaginatorInterface<Track> paginatorInterface) {
        Playlist apiPlaylist = new Playlist();
        apiPlaylist.setName(this.name);
        apiPlaylist.setId(this.getRecId());
        Image image = new Image();
        String picUrl = this.getPicUrl();

        if (picUrl == null) {
            // Falls back to the picture file in the cache directory
            StringBuilder fileUrl = new StringBuilder("file://");
            fileUrl.append( JooxLiteApplication.getAppContext().getCacheDir().toString() );
            fileUrl.append( "/" );
            fileUrl.append( getPicFileName() );
            picUrl = fileUrl.toString();
        }
        // If the text is not a valid URL the image is still attached, with a null URL.
        URL picUrlObj = null;
        try {
            picUrlObj = new URL(picUrl);
        } catch (MalformedURLException exception) {
            // The image url stays null
        }
        // Any exception in this block is logged, and the partly filled playlist is returned
        // anyway, not null.
        try {
            image.setUrl(picUrlObj);
            Image[] images = {image};
            apiPlaylist.setImages( new ArrayList<>( Arrays.asList(images) ) );

            // Passes this object's own song list, which getSongs has made non-null.
            apiPlaylist.setTracks(this.getSongs());

            if (paginatorInterface != null) {
                apiPlaylist.setTracksPaginator(paginatorInterface);
            }

            apiPlaylist.forceRelationships(true);

        } catch (Exception e) {
            e.printStackTrace();
            StringHelper.logException(e, new StringBuilder().append("Exception making apiPlaylist: "), TAG);
        }

        return apiPlaylist;
    }

}
