package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Mod;
import com.tencent.jooxlite.jooxnetwork.api.model.ModManifest;

import f.d.a.a.c_2;

import java.util.ArrayList;

import k.b0;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit interface for mods.
 */
public interface ModService {
    @GET("mods/{id}")
    Call<c_2<Mod>> getById(@Path("id") String id, @Query("include") String include);

    @GET("mods/{id}/manifest")
    Call<c_2<ModManifest>> getManifestById(@Path("id") String id, @Query("include") String include);

    @GET
    Call<c_2<Mod>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<c_2<ArrayList<Mod>>> getMultipleFromUrl(@Url String url, @Query("include") String include);

    @GET("mods")
    Call<c_2<ArrayList<Mod>>> getAll(@Query("include") String include);

    /**
     * Posts a report about the mod. Only the status matters.
     */
    @POST("mods/{id}/reports")
    Call<Void> sendReport(@Path("id") String id, @Body b0 body);

    /**
     * Sends a review with PUT, so a repeated call sends the same review again.
     */
    @PUT("mods/{id}/reviews")
    Call<Void> sendReview(@Path("id") String id, @Body b0 body);
}
