/*
 * Models a track audio file resource with a bitrate, codec, size, name and URL string, and uses
 * FileSerializer for Jackson output. The name also serves as the quality label returned by
 * getQuality. The URL is kept as text and only converted when it is read.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.github.jasminb.jsonapi.annotations.Type;
import com.google.gson.annotations.SerializedName;
import com.tencent.jooxlite.jooxnetwork.api.serializer.FileSerializer;

import java.net.MalformedURLException;
import java.net.URL;

@JsonSerialize(using= FileSerializer.class)
@Type("track-audio-files")
public class File extends AbstractModel {

    /////////////////////////////////
    // INSTANCE VARS
    /////////////////////////////////
    @SerializedName("bitrate")
    private Integer bitrate;

    @SerializedName("codec")
    private String codec;

    @SerializedName("fileSize")
    private Integer fileSize;

    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    /////////////////////////////////
    // Instance Methods
    /////////////////////////////////
    public File(){}

    public Integer getBitrate() {
        return bitrate;
    }

    public String getCodec() {
        return codec;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public String getName() {
        return name;
    }

    public String getQuality() {
        return getName();
    }

    public URL getUrl() throws MalformedURLException {
        // Builds a new URL object on each call; a stored string that is not a valid URL makes this
        // throw MalformedURLException.
        return new URL(this.url);
    }

    /////////////////////////////////
    // Setters
    /////////////////////////////////

    public void setFileSize( Integer fileSize )
    {
        this.fileSize = fileSize;
    }

    /**
     * Returns the value it just stored, so a caller can assign and use the name in one expression.
     */
    public String setName(String name) {
        this.name = name;
        return name;
    }

    public void setUrl( String url )
    {
        this.url = url;
    }

    @Override
    public String getType()
    {
        return "track-audio-files";
    }
}
