package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Tag;

import f.d.a.a.c_2;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit interface for tag endpoints. Each call sends the include value as a query parameter,
 * and Retrofit leaves it out when it is null.
 */
public interface TagService {

    @GET("tags/{id}")
    Call<c_2<Tag>> getById(@Path("id") String id, @Query("include") String include);

    /**
     * The given absolute URL, such as a pagination link, replaces the base URL for this call.
     */
    @GET
    Call<c_2<ArrayList<Tag>>> getMultipleFromUrl(@Url String url, @Query("include") String include);

    @GET("categories/{categoryId}/tags")
    Call<c_2<ArrayList<Tag>>> getByCategoryId(@Path("categoryId") String categoryId,
                                                @Query("include") String include);

    @GET
    Call<c_2<Tag>> getFromUrl(@Url String url, @Query("include") String include);
}
