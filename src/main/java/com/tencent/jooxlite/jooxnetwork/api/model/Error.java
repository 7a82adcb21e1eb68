/*
 * Model for one server error, filled by a JSON mapper through the public no-argument constructor
 * and direct field access. Only code and title have getters, and toString prints just those two.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a JSON:API "errors" array. The code carries the server's own error number (for
 * example "jx:-20110"); the title is the readable message.
 *
 * The JSON mapper may read these fields whatever their access modifier; other members of an
 * error object (source, links, meta) are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Error
{
    /**
     * SerializedName serves Gson. Jackson goes by the field names, which match the keys here.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("status")
    private String status;

    @SerializedName("code")
    private String code;

    @SerializedName("title")
    private String title;

    @SerializedName("detail")
    private String detail;

    public Error()
    {
    }

    public String getCode()
    {
        return code;
    }

    public String getTitle()
    {
        return title;
    }

    @Override
    public String toString()
    {
        // A field whose key was missing prints as null.
        return "Error{" + "code=" + code + ", title=" + title + '}';
    }
}
