/*
 * Fetches the file resources of one track, or file documents found at a URL the caller supplies.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.File;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface FileService {
    /**
     * Returns every file linked to the track id as one list document, and include selects the
     * related resources.
     */
    @GET("tracks/{trackId}/files")
    Call<JSONAPIDocument<ArrayList<File>>> getByTrackId(@Path("trackId") String trackId, @Query("include") String include);

    /**
     * An absolute URL overrides the base URL, and a null include is dropped.
     */
    @GET
    Call<JSONAPIDocument<File>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<ArrayList<File>>> getMultipleFromUrl(@Url String url, @Query("include") String include);
}
