/*
 * Holds six login form values set once in the constructor; toString joins them as key=value pairs
 * with '&' in the order grant_type, scope, client_id, provider, username, password.
 */
package com.tencent.jooxlite.jooxnetwork.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PostLogin {

    @SerializedName("grant_type")
    private final String grantType;

    @SerializedName("scope")
    private final String scope;

    @SerializedName("client_id")
    private final String clientId;

    @SerializedName("provider")
    private final String provider;

    @SerializedName("username")
    private final String username;

    @SerializedName("password")
    private final String password;

    public PostLogin(String grantType, String scope, String clientId, String provider, String username, String password) {
        this.grantType = grantType;
        this.scope = scope;
        this.clientId = clientId;
        this.provider = provider;
        this.username = username;
        this.password = password;
    }

    @Override
    public String toString() {
        // For example, username "a b@c" is written as "a+b%40c", since URLEncoder uses form
        // encoding.
        try {
            // Only the username and password go through URLEncoder, so any of the other values that holds
            // '&', '=' or a space would break the form.
            return "grant_type=" + this.grantType + "&scope=" + this.scope + "&client_id=" + this.clientId +
                "&provider=" + this.provider + "&username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UnsupportedEncodingException only arises for an unknown charset name, and Java
            // always supports UTF-8, so this empty result is not reached in practice.
            return "";
        }
    }
}
