/*
 * Describes one data request: a numeric dataType constant, an id stored through AbstractModel's
 * setId, request options, and a resultData slot filled after the fetch. It can be passed on as
 * Serializable or written to a Parcel. The constructor that takes a Parcel reads the fields back
 * in the same order that writeToParcel writes them.
 */
package com.tencent.jooxlite.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.jooxlite.jooxnetwork.api.model.AbstractModel;

import java.io.Serializable;

/* Class which represents a fetch data request object */
public class FetchDataObject extends AbstractModel implements Serializable, Parcelable {

    // Track
    public static final int TYPE_TRACK = 0;
    // Album
    public static final int TYPE_ALBUM = 1;
    // Artist
    public static final int TYPE_ARTIST = 2;
    // Playlist
    public static final int TYPE_PLAYLIST = 3;
    // Toplist
    public static final int TYPE_TOPLIST = 4;
    // Tags
    public static final int TYPE_TAG = 5;
    // Tag Result
    public static final int TYPE_TAG_RESULT = 6;
    // Banners
    public static final int TYPE_BANNER = 7;
    // Custom playlists
    public static final int TYPE_CUSTOM_PLAYLIST = 8;
    // Personal playlists
    public static final int TYPE_PERSONAL_PLAYLIST = 9;
    // Config
    public static final int TYPE_CONFIG = 10;

    public int dataType;
    public String dataName;
    public int customLevel;
    public int amountSelected;
    public boolean refresh = false;
    public boolean done = false;
    public String otherId;
    public int otherCount;
    public Object resultData;

    public FetchDataObject(int dataType, String id) {
        this.dataType = dataType;
        setId(id);
    }

    /**
     * This method overrides the AbstractModel's getType method
     *
     * @return the type of the dataType of this request
     */
    @Override
    public String getType() {
        // Types with no case below keep the fallback of "unknown" plus the number, e.g. TYPE_TAG
        // (5) gives "unknown5".
        String type = "unknown" + this.dataType;
        switch (this.dataType) {
            case TYPE_ALBUM:
                type = "album";
                break;
            case TYPE_TRACK:
                type = "track";
                break;
            case TYPE_ARTIST:
                type = "artist";
                break;
            case TYPE_PLAYLIST:
                type = "playlist";
                break;
            case TYPE_CUSTOM_PLAYLIST:
                type = "custom_playlist";
                break;
        }
        return type;
    }

    /**
     * The parameter admits only Serializable values, while the field itself is public and typed
     * Object.
     */
    public void setResultData(Serializable resultData) {
        this.resultData = resultData;
    }

    // Parcelling part
    public FetchDataObject(Parcel in) {
        // Read order must match writeToParcel exactly: int, string, int, int, byte, byte, string,
        // int, then the id string. Adding or reordering a field means changing both methods
        // together.
        this.dataType = in.readInt();
        this.dataName = in.readString();
        this.customLevel = in.readInt();
        this.amountSelected = in.readInt();
        // Each boolean travels as one byte, and any non-zero byte reads back as true.
        this.refresh = in.readByte() != 0;
        this.done = in.readByte() != 0;
        this.otherId = in.readString();
        this.otherCount = in.readInt();
        setId(in.readString());
    }

    public int describeContents() { return 0; }
    /**
     * resultData is not written, so an object rebuilt from the Parcel has resultData null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dataType);
        dest.writeString(dataName);
        dest.writeInt(customLevel);
        dest.writeInt(amountSelected);
        dest.writeByte((byte) (refresh ? 1 : 0));
        dest.writeByte((byte) (done ? 1 : 0));
        dest.writeString(otherId);
        dest.writeInt(otherCount);
        dest.writeString(getId());
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray supplies typed arrays when a
     * Parcel holds a list of them.
     */
    public static final Parcelable.Creator<FetchDataObject> CREATOR = new Parcelable.Creator<FetchDataObject>() {
        public FetchDataObject createFromParcel(Parcel in) {
            return new FetchDataObject(in);
        }
        public FetchDataObject[] newArray(int size) {
            return new FetchDataObject[size];
        }
    };
}
