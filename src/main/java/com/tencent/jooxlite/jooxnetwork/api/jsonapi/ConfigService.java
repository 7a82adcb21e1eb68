/*
 * Fetches the app configuration document from appz/config, or config resources from a URL the
 * caller supplies.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Config;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ConfigService {
    /**
     * Returns a single Config, not a list, and include names any related resources to embed.
     */
    @GET("appz/config")
    Call<JSONAPIDocument<Config>> get(@Query("include") String include);

    @GET
    Call<JSONAPIDocument<Config>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<ArrayList<Config>>> getMultipleFromUrl(@Url String url, @Query("include") String include);
}
