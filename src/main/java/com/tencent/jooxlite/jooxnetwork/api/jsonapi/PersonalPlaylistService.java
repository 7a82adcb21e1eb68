/*
 * Manages the current user's own playlists under users/me/playlists: reads one playlist, the full
 * list or a URL, and creates, deletes and updates a playlist. Writes take caller-built JSON
 * bodies; create returns the new playlist document, while delete and update report only through
 * the HTTP status.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface PersonalPlaylistService {
    /**
     * The id selects one playlist inside the current user's collection.
     */
    @GET("users/me/playlists/{playlistId}")
    Call<JSONAPIDocument<PersonalPlaylist>> getById(@Path("playlistId") String playlistId, @Query("include") String include);

    @GET("users/me/playlists")
    Call<JSONAPIDocument<ArrayList<PersonalPlaylist>>> getAll(@Query("include") String include);

    @GET
    Call<JSONAPIDocument<PersonalPlaylist>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<ArrayList<PersonalPlaylist>>> getMultipleFromUrl(@Url String url, @Query("include") String include);

    /**
     * The server's reply is parsed as the created PersonalPlaylist, so the caller can read its new
     * id.
     */
    @POST("users/me/playlists")
    Call<JSONAPIDocument<PersonalPlaylist>> create(@Body RequestBody body);

    @DELETE("users/me/playlists/{id}")
    Call<Void> delete(@Path("id") String id);

    /**
     * PATCH sends only the fields present in the body.
     */
    @PATCH("users/me/playlists/{id}")
    Call<Void> update(@Path("id") String id, @Body RequestBody body);
}
