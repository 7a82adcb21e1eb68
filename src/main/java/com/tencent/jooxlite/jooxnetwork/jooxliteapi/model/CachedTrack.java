/*
 * Plain holder for one locally cached copy of a track: its row id, track id, quality, cached file
 * name, completion flag, file size, progress and the playlist it belongs to. Both the getter and
 * the setter for quality fall back to "low", so a quality is never read back null or empty.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.model;

import android.text.TextUtils;

public class CachedTrack {
    private Integer id;
    private String trackId;
    private String quality;
    private String cachedFilename;
    private boolean completed;
    private int fileSize;
    private int progress;
    /**
     * Playlist id and type start as empty strings rather than null, so a track never given a
     * playlist still reads back a non-null value; the setters, though, store null if they are
     * passed it.
     */
    private String playlistId = "";
    private String playlistType = "";

    public String getCachedFilename() {
        return cachedFilename;
    }

    public int getFileSize() {
        return fileSize;
    }

    public Integer getId() {
        return id;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public String getPlaylistType() {
        return playlistType;
    }

    public int getProgress() {
        return progress;
    }

    public String getQuality() {
        // Reading a null or empty quality writes "low" into the field before returning it, so this
        // getter changes state; a freshly built object with no setQuality call returns and keeps
        // "low".
        if (TextUtils.isEmpty(quality)) quality = "low";
        return quality;
    }

    public String getTrackId() {
        return trackId;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCachedFilename(String cachedFilename) {
        this.cachedFilename = cachedFilename;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setPlaylistType(String playlistType) {
        this.playlistType = playlistType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setQuality(String quality) {
        // Normalises on write as well: null or "" becomes "low", and any other string, such as
        // "high", is stored unchanged.
        this.quality = TextUtils.isEmpty(quality) ? "low" : quality;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
