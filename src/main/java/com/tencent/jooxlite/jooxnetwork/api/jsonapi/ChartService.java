/*
 * Fetches charts as JSON:API documents, either the full chart list, one chart by id, or resources
 * found at a caller-supplied URL.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Chart;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ChartService {
    /**
     * Returns every chart in one list document, and include selects the embedded related
     * resources.
     */
    @GET("charts")
    Call<JSONAPIDocument<ArrayList<Chart>>> getAll(@Query("include") String include);

    @GET("charts/{id}")
    Call<JSONAPIDocument<Chart>> getById(@Path("id") String id, @Query("include") String include);

    /**
     * The given URL replaces the relative path, and a null include is omitted.
     */
    @GET
    Call<JSONAPIDocument<Chart>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<ArrayList<Chart>>> getMultipleFromUrl(@Url String url, @Query("include") String include);
}
