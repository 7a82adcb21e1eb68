/*
 * Fetches banners as JSON:API documents, either the whole banners collection or the resources
 * found at a caller-supplied URL.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Banner;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface BannerService {
    /**
     * Returns every banner in one list document, and include names the related resources to embed.
     */
    @GET("banners")
    Call<JSONAPIDocument<ArrayList<Banner>>> getAll(@Query("include") String include);

    /**
     * The URL may be absolute or relative to the base URL; a null include is left out of the
     * query.
     */
    @GET
    Call<JSONAPIDocument<Banner>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<ArrayList<Banner>>> getMultipleFromUrl(@Url String url, @Query("include") String include);
}
