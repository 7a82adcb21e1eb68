package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Banner;

import f.d.a.a.c_2;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit interface for banners.
 */
public interface BannerService {
    /**
     * Lists all banners. A null include is omitted from the query.
     */
    @GET("banners")
    Call<c_2<ArrayList<Banner>>> getAll(@Query("include") String include);

    /**
     * Fetches one banner from a full url.
     */
    @GET
    Call<c_2<Banner>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<c_2<ArrayList<Banner>>> getMultipleFromUrl(@Url String url, @Query("include") String include);
}
