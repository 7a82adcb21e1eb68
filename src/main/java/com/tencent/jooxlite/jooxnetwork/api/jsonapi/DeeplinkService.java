/*
 * Asks the server to turn a URL into a Deeplink document, or fetches deeplink resources from a URL
 * the caller supplies.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Deeplink;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface DeeplinkService {
    /**
     * The URL to convert is sent URL-encoded in the url query parameter, unlike getFromUrl, which
     * requests the URL itself.
     */
    @GET("appz/convert/deeplinks")
    Call<JSONAPIDocument<Deeplink>> get(@Query("url") String url, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<Deeplink>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<ArrayList<Deeplink>>> getMultipleFromUrl(@Url String url, @Query("include") String include);
}
