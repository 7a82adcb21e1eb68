/*
 * Holds one song as a model that Jackson can fill from JSON, Android can pass through a Parcel,
 * and that can be turned into, or refreshed from, a network Track. Album and artist titles, ids
 * and URLs are kept as separate string arrays; the getters join names with ", " and the string
 * setters split on it. The list of available files is not parcelled and is transient, and
 * getFileFromQuality searches it by quality name. Download and play progress drive isDownloaded
 * and isPlaying, and setSourcedFromLabel can clear the sourceEncrypted flag. fromTrack builds a
 * song through a DbTrack, loadTrackInfo refills this one from TrackFactory, and getTrack fetches a
 * Track by this song's id.
 */
package com.tencent.jooxlite.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.tencent.jooxlite.database.tables.DbTrack;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.AbstractModel;
import com.tencent.jooxlite.jooxnetwork.api.model.File;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;

import app.util.StringHelper;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JSON properties with no matching field or setter are skipped instead of making deserialization
 * fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SongObject extends AbstractModel implements Serializable, Parcelable {

    private static final String TAG = "SongObject";

    /**
     * Rebuilds instances through the Parcel constructor, whose read order has to match
     * writeToParcel.
     */
    public static final Creator<SongObject> CREATOR = new Creator<SongObject>() {
        @Override
        public SongObject createFromParcel(Parcel in) {
            return new SongObject(in);
        }

        @Override
        public SongObject[] newArray(int size) {
            return new SongObject[size];
        }
    };
    public String id;
    /**
     * Returned by getType and written first into the parcel.
     */
    public String objectType = "SongObject";
    public String title;
    public boolean error;
    public int downloadProgress;
    public int currentProgress;
    /**
     * The quality getFileFromQuality() looks up when called with no argument; the empty default
     * only matches a file whose quality is "".
     */
    public String fileQuality = "";
    /**
     * Being transient, Java serialization skips it, and a deserialized object has null here
     * because the field initializer is not run. writeToParcel skips it too, so a song rebuilt from
     * a parcel gets a new empty list.
     */
    public transient ArrayList<File> files = new ArrayList<>(); // Not stored to disk
    /**
     * Empty arrays by default, so getArtist and getAlbumTitle return "" instead of failing before
     * any data is set.
     */
    public String[] artistNames = new String[0];
    public String[] albumTitles = new String[0];
    public String[] albumUrls = new String[0];
    public String[] albumIds = new String[0];
    public String[] artistUrls = new String[0];
    public String[] artistIds = new String[0];
    public String url;
    public String fileSize;

    public String picUrl;
    public String updated_at;
    public boolean isVip;
    public String lastPlayed;
    public int durationSeconds;
    public int playlistPosition = Integer.MAX_VALUE;
    public int lastPosition = Integer.MAX_VALUE;
    public boolean selected = false;
    /**
     * The default of -1 makes isSourcedFromLabel return true, because only Integer.MAX_VALUE and
     * Integer.MAX_VALUE - 1 give false.
     */
    private int sourcedFromLabel = -1;
    /**
     * Starts true; setSourcedFromLabel(Integer.MAX_VALUE), setSourceEncrypted or a parcel can set
     * it false.
     */
    private boolean sourceEncrypted = true;

    /**
     * Neither this flag nor lazyLoad is parcelled, so both come back false on a song rebuilt from
     * a parcel.
     */
    public Boolean isPaused = false;
    /**
     * Reported by shouldLazyLoad and cleared by loadTrackInfo before it fetches.
     */
    private boolean lazyLoad = false;

    /*
    Creates a SongObject from a network Track object by way of a DbTrack
    @param track Track object to convert
    @return the resulting SongObject
     */
    public static SongObject fromTrack(Track track) {
        DbTrack dt = new DbTrack();
        dt.fromObject(track);
        return dt.toSongObject();
    }

    public SongObject() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; files, isPaused and lazyLoad are not read
     * and keep their field defaults.
     */
    public SongObject(Parcel in) {
        objectType = in.readString();
        title = in.readString();
        artistNames = in.createStringArray();
        url = in.readString();
        fileSize = in.readString();
        fileQuality = in.readString();
        picUrl = in.readString();
        albumTitles = in.createStringArray();
        albumUrls = in.createStringArray();
        albumIds = in.createStringArray();
        artistUrls = in.createStringArray();
        artistIds = in.createStringArray();
        id = in.readString();
        durationSeconds = in.readInt();
        updated_at = in.readString();
        currentProgress = in.readInt();
        selected = in.readByte() != 0;
        downloadProgress = in.readInt();
        isVip = in.readByte() != 0;
        error = in.readByte() != 0;
        lastPlayed = in.readString();
        playlistPosition = in.readInt();
        lastPosition = in.readInt();
        sourcedFromLabel = in.readInt();
        sourceEncrypted = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(objectType);
            dest.writeString(title);
            dest.writeStringArray(artistNames);
            dest.writeString(url);
            dest.writeString(fileSize);
            dest.writeString(fileQuality);
            dest.writeString(picUrl);
            dest.writeStringArray(albumTitles);
            dest.writeStringArray(albumUrls);
            dest.writeStringArray(albumIds);
            dest.writeStringArray(artistUrls);
            dest.writeStringArray(artistIds);
            dest.writeString(id);
            dest.writeInt(durationSeconds);
            dest.writeString(updated_at);
            dest.writeInt(currentProgress);
            dest.writeByte((byte) (selected ? 1 : 0));
            dest.writeInt(downloadProgress);
            dest.writeByte((byte) (isVip ? 1 : 0));
            dest.writeByte((byte) (error ? 1 : 0));
            dest.writeString(lastPlayed);
            dest.writeInt(playlistPosition);
            dest.writeInt(lastPosition);
            dest.writeInt(sourcedFromLabel);
            dest.writeByte((byte) (sourceEncrypted ? 1 : 0));
        } catch (Exception e) {
            StringHelper.logException(e, StringHelper.startBuilder("SongObject writeToParcel: "), TAG);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @JsonIgnore
    public String getAesIdWeb() {
        return id;
    }

    public String[] getAlbumIds() {
        return albumIds;
    }

    public String getAlbumTitle() {
        // Example: {"A", "B"} gives "A, B", and an empty array gives "".
        return TextUtils.join(", ", albumTitles);
    }

    public String[] getAlbumTitles() {
        return albumTitles;
    }

    public String[] getAlbumUrls() {
        return albumUrls;
    }

    public String getArtist() {
        return TextUtils.join(", ", artistNames);
    }

    public String[] getArtistIds() {
        return artistIds;
    }

    public String getArtistName() {
        return getArtist();
    }

    public String[] getArtistNames() {
        return artistNames;
    }

    public String[] getArtistUrls() {
        return artistUrls;
    }

    /**
     * Reports the same value as getDownloadProgress.
     */
    public int getCacheProgress() {
        return downloadProgress;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    @JsonIgnore
    public int getDownloadProgress() {
        return downloadProgress;
    }

    public String getDurationMinSec() {
        // Example: 185 seconds gives "3:05", and 60 gives "1:00"; the seconds are padded to two
        // digits and the minutes are not.
        String strDuration = (durationSeconds / 60) + ":" + String.format("%02d", durationSeconds % 60);
        return strDuration;
    }

    public int getDurationMs() {
        // The multiplication is int arithmetic, so 185 gives 185000 and durations above 2147483
        // seconds overflow.
        int allMs = durationSeconds * 1000;
        return allMs;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public boolean getError() {
        return error;
    }

    @JsonIgnore
    public File getFileFromQuality(String preferableQuality, String fallbackQuality) throws Exception {
        try {
            return getFileFromQuality(preferableQuality);
        } catch (Exception e) {
            return getFileFromQuality(fallbackQuality);
        }
    }

    @JsonIgnore
    public File getFileFromQuality() throws Exception {
        return getFileFromQuality( this.fileQuality );
    }

    @JsonIgnore
    public File getFileFromQuality(String wantedQuality) throws Exception {
        for (File file : getFiles()) {
            if (file.getQuality().equals(wantedQuality)) {
                return file;
            }
        }
        throw new Exception( StringHelper.concat("Could not find desired quality ", wantedQuality) );
    }

    public String getFileQuality() {
        return fileQuality;
    }

    public String getFileSize() {
        return fileSize;
    }

    public ArrayList<File> getFiles() {
        return files;
    }

    public String getFullTitle() {
        // Example: artists {"A", "B"} and title "T" give "A, B - T".
        return getArtist() + " - " + title;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getLastPlayed() {
        return lastPlayed;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public String getName() {
        return title;
    }

    public String getObjectType() {
        return objectType;
    }

    // Falls back to the first album url, then the first artist url
    public String getPicUrl() {
        if (picUrl != null) {
            return picUrl;
        }
        String[] albumUrls = getAlbumUrls();
        if (albumUrls != null && albumUrls.length > 0) {
            return albumUrls[0];
        }
        String[] artistUrls = getArtistUrls();
        if (artistUrls != null && artistUrls.length > 0) {
            return artistUrls[0];
        }
        // Returns an empty string, not null, when no picture source exists.
        return "";
    }

    public int getPlaylistPosition() {
        return playlistPosition;
    }

    public boolean getSelected() {
        return selected;
    }

    public int getSourcedFromLabel() {
        return sourcedFromLabel;
    }

    public String getTitle() {
        return title;
    }

    @JsonIgnore
    public Track getTrack() throws ErrorList, IOException, OfflineModeException, NoInternetException {
        // TrackFactory is asked for the track on each call, and only this song's duration is
        // copied onto the result; a null result is logged and returned as null.
        Track track = new TrackFactory().getById(getId() );
        if (track != null) {
            track.setDuration( getDurationSeconds() );
        } else {
            log.e(TAG, "Track is null");
        }
        return track;
    }

    @JsonIgnore
    public Track getTrack(String[] referenceFields) throws ErrorList, IOException, OfflineModeException, NoInternetException {
        // Passes the reference fields on to TrackFactory and copies extra attributes from this
        // song onto the result, not just the duration.
        Track track = new TrackFactory().getById(getId(), referenceFields);

        if (track != null) {
            track.setExtraAttributesFromSongObject(this);
        } else {
            log.e(TAG, "Track is null");
        }

        return track;
    }

    @Override
    public String getType() {
        return getObjectType();
    }

    public String getUrl() {
        if (url != null) {
            // Cuts off the query string after a three-character file extension
            Pattern p = Pattern.compile("(.+?\\..{3})\\?.*");
            Matcher m = p.matcher(url);
            if (m.matches() ) {
                return m.group(1);
            }
        }
        return url;
    }

    public boolean isCached() {
        return isDownloaded();
    }

    @JsonIgnore
    public boolean isDownloaded() {
        // Only exactly 100 counts as downloaded; 99 gives false, and isCached gives the same
        // answer.
        if (downloadProgress == 100) {
            return true;
        }
        return false;
    }

    @JsonIgnore
    public boolean isPlaying() {
        // Any non-zero value, negative ones included, counts as playing.
        if (currentProgress == 0) {
            return false;
        }
        return true;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSourceEncrypted() {
        return sourceEncrypted;
    }

    public boolean isSourcedFromLabel() {
        // Only Integer.MAX_VALUE and Integer.MAX_VALUE - 1 give false; every other value, 0 and
        // the default -1 included, gives true.
        if (sourcedFromLabel == 0) {
            return true;
        } else if (sourcedFromLabel == Integer.MAX_VALUE || sourcedFromLabel == Integer.MAX_VALUE - 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Catches every exception and logs it with Android's Log, so a failed fetch, or a null track,
     * leaves the fields set before the failure in place.
     */
    public void loadTrackInfo() {
        try {
            // Cleared before the fetch, so the flag is false afterwards even when the fetch fails.
            this.setLazyLoad(false);
            Track track = new TrackFactory().getById(this.id, new String[] {"artists"} );
            this.setTitle( track.getName() );
            this.setDurationSeconds( track.getDuration() );
            // Sets the label to its own value, which runs setSourcedFromLabel's Integer.MAX_VALUE
            // rule again on sourceEncrypted.
            this.setSourcedFromLabel( this.getSourcedFromLabel() );
            // The joined names are split on ", ", so one album title that itself contains ", "
            // becomes two entries.
            this.setAlbumTitleString( track.getAlbumNames() );
            this.setAlbumIds( track.getAlbumIds() );
            // Goes through setAlbumUrls, which also replaces picUrl with the first album URL.
            this.setAlbumUrlList( track.getAlbumUrls() );

            this.setArtistNameString( track.getArtistNames() );
            this.setArtistIdList( track.getArtistIds() );
            this.setArtistUrlList( track.getArtistUrls() );

        } catch (Exception e) {
            Log.e(TAG, e.toString() );
        }
    }


    public void setAesIdWeb(String id) {
        this.id = id;
    }

    @JsonIgnore
    public void setAlbumIds(ArrayList<String> albumIds) {
        // Copies the list into a new array, so later changes to the list do not reach this object.
        this.albumIds = albumIds.toArray( new String[0] );
    }

    @JsonIgnore
    public void setAlbumIds(String[] albumIds) {
        this.albumIds = albumIds;
    }

    public void setAlbumTitleList(ArrayList<String> albumTitles) {
        this.setAlbumTitles( albumTitles.toArray( new String[0] ) );
    }

    public void setAlbumTitleString(String albumTitles) {
        // Splits on ", ", e.g. "A, B" gives {"A", "B"}; Android's TextUtils.split gives an empty
        // array for an empty string.
        this.setAlbumTitles( TextUtils.split(albumTitles, ", ") );
    }

    public void setAlbumTitles(String[] albumTitles) {
        this.albumTitles = albumTitles;
    }

    public void setAlbumUrlList(ArrayList<String> albumUrls) {
        this.setAlbumUrls( albumUrls.toArray( new String[0] ) );
    }

    public void setAlbumUrls(String[] albumUrls) {
        // The first album URL overwrites any picUrl set before; a null or empty array leaves
        // picUrl as it was.
        if (albumUrls != null && albumUrls.length > 0) {
            this.setPicUrl( albumUrls[0] );
        }
        this.albumUrls = albumUrls;
    }

    public void setArtistIdList(ArrayList<String> artistIds) {
        this.artistIds = artistIds.toArray( new String[0] );
    }

    public void setArtistIds(String[] artistIds) {
        this.artistIds = artistIds;
    }

    public void setArtistNameList(ArrayList<String> artistNames) {
        this.setArtistNames( artistNames.toArray( new String[0] ) );
    }

    public void setArtistNameString(String artistNames) {
        this.setArtistNames( TextUtils.split(artistNames, ", ") );
    }

    public void setArtistNames(String[] artistNames) {
        this.artistNames = artistNames;
    }

    public void setArtistUrlList(ArrayList<String> artistUrls) {
        this.artistUrls = artistUrls.toArray( new String[0] );
    }

    public void setArtistUrls(String[] artistUrls) {
        this.artistUrls = artistUrls;
    }

    public void setCurrentProgress(int selectedProgressPercent) {
        currentProgress = selectedProgressPercent;
    }

    public void setDownloadProgress(int downloadProgressPercent) {
        downloadProgress = downloadProgressPercent;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setFileQuality(String fileQuality) {
        this.fileQuality = fileQuality;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setLastPlayed(String lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * Only stores the flag; shouldLazyLoad reads it back.
     */
    public void setLazyLoad(boolean skipLoading) {
        this.lazyLoad = skipLoading;
    }

    public void setName(String name) {
        // Name and title share one field, so getName and getTitle return what either setter
        // stored.
        setTitle(name);
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPlaylistPosition(int playlistPosition) {
        this.playlistPosition = playlistPosition;
    }

    public void setSelected(boolean selectedSong) {
        selected = selectedSong;
    }

    public void setSourceEncrypted(boolean isSourceEncrypted) {
        sourceEncrypted = isSourceEncrypted;
    }

    public void setSourcedFromLabel(int oplsCid) {
        this.sourcedFromLabel = oplsCid;
        // Only Integer.MAX_VALUE changes the encryption flag, and only to false; other values
        // never set it back to true.
        if (oplsCid == Integer.MAX_VALUE) {
            this.sourceEncrypted = false;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean shouldLazyLoad() {
        return lazyLoad;
    }

}
