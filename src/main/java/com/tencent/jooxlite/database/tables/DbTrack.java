/*
 * Holds one stored track row and converts between it and the network and player models.
 * Multi-valued album and artist data (ids, names, image URLs) is flattened into single strings
 * joined by ", " through the array and list setters, and split back into arrays by the getArr
 * methods. fromObject fills the row from a network Track, and toSongObject builds a SongObject
 * from the stored strings. Several getter and setter pairs are aliases over the same field, so
 * either name reads or writes the same value.
 */
package com.tencent.jooxlite.database.tables;

import android.text.TextUtils;

import com.tencent.jooxlite.jooxnetwork.api.model.Album;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.model.File;
import com.tencent.jooxlite.jooxnetwork.api.model.Image;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.SongObject;

import java.util.ArrayList;

/**
 * Model for tracks
 */
public class DbTrack {

    /**
     * Row id; stays 0 until setId is called.
     */
    private int id;

    // =========== Metadata ===========
    private String track_name;
    /**
     * Comma-joined album names; getAlbum_name and getAlbum_names both return this same field.
     */
    private String album_name;
    /**
     * Comma-joined album ids. Empty entries are skipped per list, so index i here lines up with
     * index i of the names and images only when every entry was non-empty.
     */
    private String album_ids;
    private String album_img_url;
    private String artist_name;
    private String artist_ids;
    private String artist_img_url;
    private String track_img_url;
    private int duration_seconds;

    // =========== Tracking ===========
    private String updated_at;
    private String last_played;
    private String last_user;

    // =========== Local File DL ===========
    private String url;
    /**
     * Stored as text; fromObject writes the toString of the first file's size.
     */
    private String file_size;
    private String file_quality;

    // =========== File Meta info ===========
    private String track_aes_id;
    /**
     * Web id of the track; fromObject fills it from the Track id and toSongObject passes it on as
     * the web AES id.
     */
    private String track_aes_id_web;
    /**
     * Alternative stream URLs; getUrl falls back through m4a, mp3, r192 and r320 in that order
     * when url is null.
     */
    private String mp3_url;
    private String m4a_url;
    private String r192_url;
    private String r320_url;

    /**
     * Joins artist and track with " - "; artist "A, B" and track "Song" give "A, B - Song", and a
     * null field prints as "null" through string concatenation.
     */
    public String getTrackFullName() {
        return artist_name + " - " + track_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlbum_ids() {
        return album_ids;
    }

    public void setAlbum_ids(String album_ids) {
        this.album_ids = album_ids;
    }

    /**
     * Rebuilds the field from scratch, appending each non-empty entry and adding ", " only after
     * the first kept one. For {"1", "", null, "2"} the result is "1, 2". A null array throws in
     * the loop and the catch leaves the field as the empty string.
     */
    public void setAlbum_ids(String[] album_ids) {
        try {
            // Reset first so the separator check below sees an empty field when the first entry is
            // kept.
            this.album_ids = "";
            for (String s : album_ids) {
                if (!TextUtils.isEmpty(s)) {
                    if (!TextUtils.isEmpty(this.album_ids)) this.album_ids += ", ";
                    this.album_ids += s;
                }
            }
        } catch (Exception e) {
            this.album_ids = "";
        }

    }

    /**
     * A null list throws here, before the array overload's try block is reached.
     */
    public void setAlbum_ids(ArrayList<String> album_ids) {
        setAlbum_ids(album_ids.toArray(new String[0]));
    }

    /**
     * Alias over album_name, same as getAlbum_names.
     */
    public String getAlbum_name() {
        return getAlbum_names();
    }

    public void setAlbum_name(String album_name) {
        setAlbum_names(album_name);
    }

    public String getArtist_names() {
        return artist_name;
    }

    public void setArtist_names(String artist_name) {
        this.artist_name = artist_name;
    }

    /**
     * Same join rule as setAlbum_ids(String[]): non-empty entries joined with ", ", and an empty
     * string on a null array.
     */
    public void setArtist_names(String[] artist_names) {
        try {
            this.artist_name = "";
            for (String s : artist_names) {
                if (!TextUtils.isEmpty(s)) {
                    if (!TextUtils.isEmpty(this.artist_name)) this.artist_name += ", ";
                    this.artist_name += s;
                }
            }
        } catch (Exception e) {
            this.artist_name = "";
        }

    }

    public void setArtist_names(ArrayList<String> artist_names) {
        setArtist_names(artist_names.toArray(new String[0]));
    }

    public String getAlbum_names() {
        return album_name;
    }

    public void setAlbum_names(String album_name) {
        this.album_name = album_name;
    }

    /**
     * Same join rule as the other array setters, writing album_name.
     */
    public void setAlbum_names(String[] album_names) {
        try {
            this.album_name = "";
            for (String s : album_names) {
                if (!TextUtils.isEmpty(s)) {
                    if (!TextUtils.isEmpty(this.album_name)) this.album_name += ", ";
                    this.album_name += s;
                }
            }
        } catch (Exception e) {
            this.album_name = "";
        }
    }

    public void setAlbum_names(ArrayList<String> album_names) {
        setAlbum_names(album_names.toArray(new String[0]));
    }

    public String getAlbum_images() {
        return album_img_url;
    }

    public void setAlbum_images(String album_img_url) {
        this.album_img_url = album_img_url;
    }

    /**
     * Same join rule as the other array setters, writing album_img_url.
     */
    public void setAlbum_images(String[] album_images) {
        try {
            this.album_img_url = "";
            for (String s : album_images) {
                if (!TextUtils.isEmpty(s)) {
                    if (!TextUtils.isEmpty(this.album_img_url)) this.album_img_url += ", ";
                    this.album_img_url += s;
                }
            }
        } catch (Exception e) {
            this.album_img_url = "";
        }
    }

    public void setAlbum_images(ArrayList<String> album_images) {
        setAlbum_images(album_images.toArray(new String[0]));
    }

    public String getArtist_name() {
        return getArtist_names();
    }

    public void setArtist_name(String artist_name) {
        setArtist_names(artist_name);
    }

    public String getArtist_ids() {
        return artist_ids;
    }

    public void setArtist_ids(String artist_ids) {
        this.artist_ids = artist_ids;
    }

    /**
     * Same join rule as the other array setters, writing artist_ids.
     */
    public void setArtist_ids(String[] artist_ids) {
        try {
            this.artist_ids = "";
            for (String s : artist_ids) {
                if (!TextUtils.isEmpty(s)) {
                    if (!TextUtils.isEmpty(this.artist_ids)) this.artist_ids += ", ";
                    this.artist_ids += s;
                }
            }
        } catch (Exception e) {
            this.artist_ids = "";
        }
    }

    public void setArtist_ids(ArrayList<String> artist_ids) {
        setArtist_ids(artist_ids.toArray(new String[0]));
    }

    public String getArtist_images() {
        return artist_img_url;
    }

    public void setArtist_images(String artist_img_url) {
        this.artist_img_url = artist_img_url;
    }

    /**
     * Same join rule as the other array setters, writing artist_img_url.
     */
    public void setArtist_images(String[] artist_images) {
        try {
            this.artist_img_url = "";
            for (String s : artist_images) {
                if (!TextUtils.isEmpty(s)) {
                    if (!TextUtils.isEmpty(this.artist_img_url)) this.artist_img_url += ", ";
                    this.artist_img_url += s;
                }
            }
        } catch (Exception e) {
            this.artist_img_url = "";
        }
    }

    public void setArtist_images(ArrayList<String> artist_images) {
        setArtist_images(artist_images.toArray(new String[0]));
    }

    /**
     * Alias over artist_img_url, same as getArtist_images.
     */
    public String getArtist_img_url() {
        return getArtist_images();
    }

    public void setArtist_img_url(String artist_img_url) {
        setArtist_images(artist_img_url);
    }

    public String getAlbum_img_url() {
        return getAlbum_images();
    }

    /**
     * Writes the field directly, with the same effect as setAlbum_images(String).
     */
    public void setAlbum_img_url(String album_img_url) {
        this.album_img_url = album_img_url;
    }

    public String getTrack_img_url() {
        return track_img_url;
    }

    public void setTrack_img_url(String track_img_url) {
        this.track_img_url = track_img_url;
    }

    /**
     * Returns the first non-null of url, m4a_url, mp3_url, r192_url and r320_url. With url and
     * m4a_url null and mp3_url set, the mp3 URL is returned; null comes back only when all five
     * are null. An empty string counts as present because only null is checked.
     */
    public String getUrl() {
        if (url != null) return url;
        if (m4a_url != null) return m4a_url;
        if (mp3_url != null) return mp3_url;
        if (r192_url != null) return r192_url;
        if (r320_url != null) return r320_url;
        return null;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getFile_quality() {
        return file_quality;
    }

    public void setFile_quality(String file_quality) {
        this.file_quality = file_quality;
    }

    public String getTrack_name() {
        return track_name;
    }

    public void setTrack_name(String track_name) {
        this.track_name = track_name;
    }

    public int getDuration_seconds() {
        return duration_seconds;
    }

    public void setDuration_seconds(int duration_seconds) {
        this.duration_seconds = duration_seconds;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getLast_played() {
        return last_played;
    }

    public void setLast_played(String last_played) {
        this.last_played = last_played;
    }

    /**
     * Splits the joined string back on ", ". Android's TextUtils.split gives an empty array for an
     * empty string, so "" and null both yield no entries, and "1, 2" yields {"1", "2"}. An entry
     * that itself held ", " when joined comes back as separate entries.
     */
    public String[] getArrAlbum_ids() {
        return ((album_ids != null) ? TextUtils.split(album_ids, ", ") : new String[0]);
    }

    public String[] getArrAlbum_images() {
        return ((album_img_url != null) ? TextUtils.split(album_img_url, ", ") : new String[0]);
    }

    public String[] getArrAlbum_names() {
        return ((album_name != null) ? TextUtils.split(album_name, ", ") : new String[0]);
    }

    public String[] getArrArtist_ids() {
        return ((artist_ids != null) ? TextUtils.split(artist_ids, ", ") : new String[0]);
    }

    public String[] getArrArtist_images() {
        return ((artist_img_url != null) ? TextUtils.split(artist_img_url, ", ") : new String[0]);
    }

    /**
     * Same split rule as getArrAlbum_ids, over artist_name.
     */
    public String[] getArrArtist_names() {
        return ((artist_name != null) ? TextUtils.split(artist_name, ", ") : new String[0]);
    }

    public String getLast_user() {
        return last_user;
    }

    public void setLast_user(String last_user) {
        this.last_user = last_user;
    }

    public String getTrack_aes_id() {
        return track_aes_id;
    }

    public void setTrack_aes_id(String track_aes_id) {
        this.track_aes_id = track_aes_id;
    }

    public String getTrack_aes_id_web() {
        return track_aes_id_web;
    }

    public void setTrack_aes_id_web(String track_aes_id_web) {
        this.track_aes_id_web = track_aes_id_web;
    }

    public String getMp3_url() {
        return mp3_url;
    }

    public void setMp3_url(String mp3_url) {
        this.mp3_url = mp3_url;
    }

    public String getM4a_url() {
        return m4a_url;
    }

    public void setM4a_url(String m4a_url) {
        this.m4a_url = m4a_url;
    }

    public String getR192_url() {
        return r192_url;
    }

    public void setR192_url(String r192_url) {
        this.r192_url = r192_url;
    }

    public String getR320_url() {
        return r320_url;
    }

    public void setR320_url(String r320_url) {
        this.r320_url = r320_url;
    }

    /**
     * Builds a player object from the stored row: joined fields are split into arrays, the URL is
     * the first available one from getUrl, the VIP flag is set to false and the file list starts
     * empty. Fields that were never set pass through as null or as empty arrays.
     */
    public SongObject toSongObject() {
        SongObject mSongObject = new SongObject();

        mSongObject.setAlbumTitles(getArrAlbum_names());
        mSongObject.setAlbumIds(getArrAlbum_ids());
        mSongObject.setAlbumUrls(getArrAlbum_images());
        mSongObject.setAesIdWeb(getTrack_aes_id_web());
        mSongObject.setArtistNames(getArrArtist_names());
        mSongObject.setArtistIds(getArrArtist_ids());
        mSongObject.setArtistUrls(getArrArtist_images());
        mSongObject.isVip=false;
        mSongObject.setUrl(getUrl());
        mSongObject.setFileSize(getFile_size());
        mSongObject.setFileQuality(getFile_quality());
        mSongObject.setFiles(new ArrayList<>());
        mSongObject.setPicUrl(getTrack_img_url());
        mSongObject.setTitle(getTrack_name());
        mSongObject.setDurationSeconds(getDuration_seconds());

        mSongObject.setUpdated_at(getUpdated_at());
        mSongObject.setLastPlayed(getLast_played());

        return mSongObject;
    }

    /**
     * Copies a network Track into this row and returns true; returns false only for a null track,
     * leaving the row untouched. Images, albums, artists and files are read only when their list
     * is non-null and non-empty, so a missing list keeps whatever value the field already had.
     * Only the first image and the first file are used.
     */
    public boolean fromObject(Track track) {
        if (track == null) return false;
        setTrack_name(track.getName());
        setTrack_aes_id_web(track.getId());
        setDuration_seconds(track.getDuration());

        if (track.getImages() != null && track.getImages().size() > 0) {
            setTrack_img_url(((Image) track.getImages().get(0)).getUrl().toString());
        }

        // Ids, names and images are collected in parallel per album and handed to the list
        // setters, which join them and drop empty entries.
        if (track.getAlbums() != null && track.getAlbums().size() > 0) {
            ArrayList<String> albums_ids = new ArrayList<String>();
            ArrayList<String> albums_names = new ArrayList<String>();
            ArrayList<String> albums_urls = new ArrayList<String>();
            for (Album now : track.getAlbums()) {
                albums_ids.add(now.getId());
                albums_names.add(now.getName());
                albums_urls.add(now.getImage());
            }
            setAlbum_names(albums_names);
            setAlbum_images(albums_urls);
            setAlbum_ids(albums_ids);
        }

        // Same collection as for albums, filling the artist names, images and ids.
        if (track.getArtists() != null && track.getArtists().size() > 0) {
            ArrayList<String> artist_ids = new ArrayList<String>();
            ArrayList<String> artist_names = new ArrayList<String>();
            ArrayList<String> artist_urls = new ArrayList<String>();
            for (Artist now : track.getArtists()) {
                artist_ids.add(now.getId());
                artist_names.add(now.getName());
                artist_urls.add(now.getImage());
            }
            setArtist_names(artist_names);
            setArtist_images(artist_urls);
            setArtist_ids(artist_ids);
        }

        if (track.getFiles() != null && track.getFiles().size() > 0) {
            File mFile = (File) track.getFiles().get(0);
            // Only the URL lookup is inside the try: if it fails, the error is logged, url keeps
            // its previous value, and the file size is still read afterwards.
            try {
                setUrl(mFile.getUrl().toString());
            } catch (Exception e) {
                log.e(getClass().getName(), "Error getting url from track");
            }
            setFile_size(mFile.getFileSize().toString());
        }

        return true;
    }
}
