/*
 * Fetches mod manifests as JSON:API documents, either by mod id or from a URL the caller supplies.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.ModManifest;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ModManifestService {
    @GET
    Call<JSONAPIDocument<ModManifest>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<ArrayList<ModManifest>>> getMultipleFromUrl(@Url String url, @Query("include") String include);

    /**
     * Uses the same endpoint and return type as ModService.getManifestById, so either interface
     * can load a manifest.
     */
    @GET("mods/{id}/manifest")
    Call<JSONAPIDocument<ModManifest>> getManifestById(@Path("id") String id, @Query("include") String include);
}
