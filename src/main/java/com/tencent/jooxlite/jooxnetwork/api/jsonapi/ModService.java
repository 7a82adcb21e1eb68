/*
 * Reads mods and their manifests as JSON:API documents, by id, by URL or as the full list, and
 * sends reports and reviews about one mod. Each write takes a caller-built body and returns
 * Call<Void>.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Mod;
import com.tencent.jooxlite.jooxnetwork.api.model.ModManifest;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ModService {
    @GET("mods/{id}")
    Call<JSONAPIDocument<Mod>> getById(@Path("id") String id, @Query("include") String include);

    /**
     * Requests the manifest under mods/{id}, not the mod itself, and parses it as ModManifest.
     */
    @GET("mods/{id}/manifest")
    Call<JSONAPIDocument<ModManifest>> getManifestById(@Path("id") String id, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<Mod>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<ArrayList<Mod>>> getMultipleFromUrl(@Url String url, @Query("include") String include);

    /**
     * Returns every mod in one list document.
     */
    @GET("mods")
    Call<JSONAPIDocument<ArrayList<Mod>>> getAll(@Query("include") String include);

    /**
     * Sends the report as a POST, so each call can add a new report.
     */
    @POST("mods/{id}/reports")
    Call<Void> sendReport(@Path("id") String id, @Body RequestBody body);

    /**
     * Sends the review as a PUT to mods/{id}/reviews, so it replaces the resource at that path.
     */
    @PUT("mods/{id}/reviews")
    Call<Void> sendReview(@Path("id") String id, @Body RequestBody body);
}
