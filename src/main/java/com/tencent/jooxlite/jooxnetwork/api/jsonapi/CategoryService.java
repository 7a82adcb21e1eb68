/*
 * Fetches content categories as JSON:API documents: one by id, the full list, a list filtered by a
 * type query, or whatever lies at a given URL.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Category;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CategoryService {
    @GET("categories/{id}")
    Call<JSONAPIDocument<Category>> getById(@Path("id") String id, @Query("include") String include);

    /**
     * Hits the same endpoint as getByType but sends no type filter.
     */
    @GET("categories")
    Call<JSONAPIDocument<ArrayList<Category>>> getAll(@Query("include") String include);

    /**
     * Adds type as a query parameter; if type is null Retrofit omits it, and the request then
     * matches getAll.
     */
    @GET("categories")
    Call<JSONAPIDocument<ArrayList<Category>>> getByType(@Query("type") String type, @Query("include") String include);

    /**
     * An absolute URL here overrides the configured base URL.
     */
    @GET
    Call<JSONAPIDocument<Category>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<ArrayList<Category>>> getMultipleFromUrl(@Url String url, @Query("include") String include);
}
