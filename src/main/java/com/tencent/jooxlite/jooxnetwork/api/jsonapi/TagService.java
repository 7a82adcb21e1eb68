/*
 * Retrofit endpoints that read tag resources as JSON:API documents, by id, by category or from a
 * ready-made link. Each method only builds a Call, and nothing is sent until the caller executes
 * or enqueues it.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Tag;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface TagService {

    /**
     * Retrofit leaves out the include query parameter when it is passed as null.
     */
    @GET("tags/{id}")
    Call<JSONAPIDocument<Tag>> getById(@Path("id") String id, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<ArrayList<Tag>>> getMultipleFromUrl(@Url String url, @Query("include") String include);

    @GET("categories/{categoryId}/tags")
    Call<JSONAPIDocument<ArrayList<Tag>>> getByCategoryId(@Path("categoryId") String categoryId,
                                                @Query("include") String include);

    @GET
    Call<JSONAPIDocument<Tag>> getFromUrl(@Url String url, @Query("include") String include);
}
