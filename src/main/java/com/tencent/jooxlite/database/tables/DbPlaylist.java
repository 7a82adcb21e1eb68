/*
 * Holds one stored playlist row as plain fields with getters and setters and no logic of its own.
 * With no constructor, each field starts at the Java default (0, false or null) until its setter
 * runs, so a row that was never filled has id 0 and position 0. Timestamps and image references
 * are kept as raw strings that are not parsed or checked here.
 */
package com.tencent.jooxlite.database.tables;

public class DbPlaylist {
    private int id;
    /**
     * Plain int with no range or uniqueness check here.
     */
    private int position;
    /**
     * Starts false; only setCustom changes it, and the same holds for subscribed.
     */
    private boolean custom;
    /**
     * Kept as text; nothing here parses or compares it, and rec_updated is handled the same way.
     */
    private String local_updated;
    private String name;
    private String rec_id;
    private String pic_file;
    private String pic_stream_error;
    private String pic_url;
    private String playlist_type;
    /**
     * An int kept beside the string rec_id; this class defines no allowed values for it.
     */
    private int rec_type;
    private String rec_updated;
    private String small_pic_url;
    private boolean subscribed;
    /**
     * Stored on its own; this class holds no track list to derive it from or keep it in step with.
     */
    private int track_count;

    public int getId() {
        return id;
    }

    public String getLocal_updated() {
        return local_updated;
    }

    public String getName() {
        return name;
    }

    public String getPic_file() {
        return pic_file;
    }

    public String getPic_stream_error() {
        return pic_stream_error;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPlaylist_type() {
        return playlist_type;
    }

    public int getPosition() {
        return position;
    }

    public String getRec_id() {
        return rec_id;
    }

    public int getRec_type() {
        return rec_type;
    }

    public String getRec_updated() {
        return rec_updated;
    }

    public String getSmall_pic_url() {
        return small_pic_url;
    }

    public int getTrack_count() {
        return track_count;
    }

    public boolean isCustom() {
        return custom;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocal_updated(String local_updated) {
        this.local_updated = local_updated;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic_file(String pic_file) {
        this.pic_file = pic_file;
    }

    public void setPic_stream_error(String pic_stream_error) {
        this.pic_stream_error = pic_stream_error;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPlaylist_type(String playlist_type) {
        this.playlist_type = playlist_type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public void setRec_type(int rec_type) {
        this.rec_type = rec_type;
    }

    public void setRec_updated(String rec_updated) {
        this.rec_updated = rec_updated;
    }

    public void setSmall_pic_url(String small_pic_url) {
        this.small_pic_url = small_pic_url;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setTrack_count(int track_count) {
        this.track_count = track_count;
    }
}
