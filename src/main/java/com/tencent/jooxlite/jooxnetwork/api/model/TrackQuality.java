/*
 * Gson model of one audio quality option read from the config; the quality picker stores its name
 * as the setting and shows its display name and description. Only the display name can be replaced
 * after parsing, while name and description stay as parsed.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One audio quality offered by the config (tracks.availableQualities). The name matches the name
 * of a track's audio file; the display name and description are shown to the user.
 */
public class TrackQuality
{
    @SerializedName(value = "name")
    @Expose
    private String name;

    @SerializedName(value = "displayName")
    @Expose
    private String displayName;

    @SerializedName(value = "description")
    @Expose
    private String description;

    public String getDescription()
    {
        return description;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getName()
    {
        return name;
    }

    public void setDisplayName( String displayName )
    {
        this.displayName = displayName;
    }
}
