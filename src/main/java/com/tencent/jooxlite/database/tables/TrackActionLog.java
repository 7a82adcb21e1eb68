/*
 * Records a single action on a track, keyed by the track's web id, with the time the record object
 * was created.
 */
package com.tencent.jooxlite.database.tables;

import java.util.Date;

/**
 * Model for table tracking track listening statistics
 */
public class TrackActionLog {

    private int id;

    private String action;
    private Date createdTime;

    /**
     * Named values for action; the constructor and setAction take any string without checking it
     * against these.
     */
    public final static String
            ACTION_PLAY = "play",
            ACTION_PAUSE = "pause",
            ACTION_SKIP = "skip",
            ACTION_DOWNLOAD = "download";

    private String trackAesIdWeb;

    /**
     * createdTime is the moment this object is built, not when it is stored, and setCreatedTime
     * can replace it. id stays 0 until set.
     */
    public TrackActionLog(String action, String trackAesIdWeb) {
        this.action = action;
        this.trackAesIdWeb = trackAesIdWeb;
        this.createdTime = new Date(); // represents now
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public String getTrackAesIdWeb() {
        return trackAesIdWeb;
    }

    public void setTrackAesIdWeb(String trackAesIdWeb) {
        this.trackAesIdWeb = trackAesIdWeb;
    }

}
