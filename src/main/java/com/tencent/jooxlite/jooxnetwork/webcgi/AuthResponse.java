/*
 * Gson result of the login call, read only for its result code and message.
 */
package com.tencent.jooxlite.jooxnetwork.webcgi;

import com.google.gson.annotations.SerializedName;

/**
 * Login response of the web_wmauth call, filled by Gson; only the result code and message that
 * every response of this API carries are mapped.
 */
public class AuthResponse {

    /**
     * Integer, so a response without a code leaves null instead of 0.
     */
    @SerializedName("code")
    private Integer Code;

    @SerializedName("msg")
    private String Msg;

    public Integer getCode() {
        return this.Code;
    }

    public String getMsg() {
        return this.Msg;
    }
}
