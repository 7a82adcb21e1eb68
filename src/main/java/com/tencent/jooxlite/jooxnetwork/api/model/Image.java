/*
 * Plain holder for one image size. It has public fields plus matching accessors, so Gson, Jackson
 * or direct assignment can fill it. Output goes through the custom serializer instead of being
 * written field by field.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.SerializedName;
import com.tencent.jooxlite.jooxnetwork.api.serializer.ImageSerialiazer;

import java.net.URL;

/**
 * One size of a resource's image, as found in the "images" attribute of albums, artists, tracks
 * and the other resources; written out by ImageSerialiazer.
 */
@JsonSerialize(using = ImageSerialiazer.class)
public class Image
{
    /**
     * Widths and heights are pixels; the fields are read directly when picking a size.
     */
    @SerializedName("width")
    public int width;

    /**
     * Both sizes default to 0 when their key is absent from the JSON.
     */
    @SerializedName("height")
    public int height;

    /**
     * A URL object, so a value that is not a well-formed URL fails while parsing rather than
     * later.
     */
    @SerializedName("url")
    public URL url;

    public Image()
    {
    }

    public int getHeight()
    {
        return height;
    }

    public URL getUrl()
    {
        return url;
    }

    public int getWidth()
    {
        return width;
    }

    public void setHeight( int height )
    {
        this.height = height;
    }

    public void setUrl( URL url )
    {
        this.url = url;
    }

    public void setWidth( int width )
    {
        this.width = width;
    }
}
