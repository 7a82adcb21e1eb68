/*
 * Token response parsed by Gson, where the SerializedName keys map the snake_case JSON fields onto
 * camelCase fields. lastLogin has no SerializedName and can be stamped by callers through
 * setLastLogin.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Auth {

    @SerializedName("access_token")
    private String accesstoken;
    @SerializedName("expires_in")
    private Integer expiresIn;
    private Date lastLogin;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("token_type")
    private String tokenType;

    public String getAccesstoken() {
        return accesstoken;
    }

    /**
     * Returns the raw expires_in value from the response, which is null when the field is missing.
     */
    public Integer getExpiresIn() {
        return expiresIn;
    }

    public Date getLastLogin() {
        return lastLogin;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setLastLogin(Date lastLogin) {
        this.lastLogin = lastLogin;
    }
}
