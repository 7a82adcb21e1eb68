/*
 * Gson model of one playlist in a GroupData, with a base64 name, picture URLs, an update time and
 * the WTrack array from songlist. It also holds public fields that other code fills: the per-track
 * SongResponse array, the song calls and their state arrays, and picture stream data. setSong
 * fills the SongResponse array one slot at a time.
 */
package com.tencent.jooxlite.jooxnetwork.webcgi;

import android.content.Context;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import retrofit2.Call;

public class WPlaylist {
    @SerializedName("RecID")
    private String RecID;

    @SerializedName("RecName")
    private String RecName;

    @SerializedName("RecType")
    private int RecType;

    @SerializedName("PicUrl")
    private String PicUrl;

    public String picStreamError,
            picFileName;

    @SerializedName("SmallPicUrl")
    private String SmallPicUrl;

    private InputStream picStream;

    @SerializedName("songlist")
    private WTrack[] Tracks;

    public SongResponse[] Songs;

    private String LocalUpdated;

    @SerializedName("UpdateTime")
    private String RecUpdated;

    public Call<SongResponse>[] songCalls;
    public boolean[] songCallsDone;
    public int[] songCallStates;

    public String getName() {
        // RecName arrives base64-encoded; flag 0 is Base64.DEFAULT, and the decoded bytes are read
        // as UTF-8.
        byte[] name = Base64.decode(this.RecName, 0);
        return new String(name, StandardCharsets.UTF_8);
    }

    public String getPicFileName() {
        return this.picFileName;
    }

    public String getPicUrl() {
        return this.PicUrl;
    }

    public String getRecId() {
        return this.RecID;
    }

    public int getRecType() {
        return this.RecType;
    }

    public String getRecUpdated() {
        return this.RecUpdated;
    }

    public void savePic(Context mContext, boolean recursive) {
        return;
    }

    public String getSmallPicUrl() {
        return this.SmallPicUrl;
    }

    public SongResponse[] getSongs() {
        return this.Songs;
    }

    public WTrack[] getTracks() {
        return this.Tracks;
    }

    public int getTracksLength() {
        // Throws NullPointerException when the response had no songlist.
        return this.Tracks.length;
    }

    public void setSong(int index, Object song) {
        // On the first call, sizes Songs to the track count, so each index must be below
        // Tracks.length. If both arrays are null, the store below throws NullPointerException.
        // Passing anything other than a SongResponse throws ClassCastException.
        if (this.Songs == null && this.Tracks != null) {
            this.Songs = new SongResponse[this.Tracks.length];
        }
        this.Songs[index] = (SongResponse) song;
    }
}
