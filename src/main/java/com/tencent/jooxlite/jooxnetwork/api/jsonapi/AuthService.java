/*
 * Gets an Auth result, either by posting a caller-built body to oauth/token or by a GET on a full
 * URL.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Auth;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 验证资源相关方法
 */
public interface AuthService {
    /**
     * The response is parsed straight into Auth, with no JSON:API wrapper.
     */
    @POST("oauth/token")
    Call<Auth> auth(@Body RequestBody body);

    @GET
    Call<Auth> authByUrl(@Url String url);
}
