/*
 * Retrofit endpoints for track resources. Reads fetch tracks by id, from a link, or as the track
 * list of an album, artist, chart, playlist, personal playlist or the user's favourites. Writes
 * add tracks to, or remove them from, the favourites and personal playlists. Writes take a
 * prebuilt RequestBody and return Call<Void>, so their outcome shows only in the HTTP status.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Track;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface TrackService {

    /**
     * The response body is discarded, so whether the track is a favourite has to be read from the
     * response status.
     */
    @GET("users/me/favourite-tracks/{id}")
    Call<Void> isTrackInFavourites(@Path("id") String id);

    @GET("users/me/favourite-tracks")
    Call<JSONAPIDocument<ArrayList<Track>>> getFromMyFavourites(@Query("include") String include);

    @HTTP(method = "DELETE", path = "users/me/relationships/tracks", hasBody = true)
    Call<Void> removeTrackFromMyFavourites(@Body RequestBody body);

    @POST("users/me/relationships/tracks")
    Call<Void> addTrackToMyFavourites(@Body RequestBody body);

    /**
     * This is the same body-carrying DELETE form, scoped to the personal playlist given by id.
     */
    @HTTP(method = "DELETE", path = "users/me/playlists/{id}/relationships/tracks", hasBody = true)
    Call<Void> removeTrackFromPersonalPlaylist(@Path("id") String id, @Body RequestBody body);

    @POST("users/me/playlists/{id}/relationships/tracks")
    Call<Void> addTrackToPersonalPlaylist(@Path("id") String id, @Body RequestBody body);

    @GET("tracks/{id}")
    Call<JSONAPIDocument<Track>> getById(@Path("id") String id, @Query("include") String include);

    /**
     * The url may be absolute or relative to the base URL. This variant expects a list document,
     * while getFromUrl expects a single resource.
     */
    @GET
    Call<JSONAPIDocument<ArrayList<Track>>> getMultipleFromUrl(@Url String url, @Query("include") String include);

    @GET("users/me/playlists/{personalPlaylistId}/tracks")
    Call<JSONAPIDocument<ArrayList<Track>>> getByPersonalPlaylistId(@Path("personalPlaylistId") String personalPlaylistId,
                                                          @Query("include") String include);

    @GET("artists/{artistId}/tracks")
    Call<JSONAPIDocument<ArrayList<Track>>> getByArtistId(@Path("artistId") String artistId, @Query("include") String include);

    @GET("albums/{albumId}/tracks")
    Call<JSONAPIDocument<ArrayList<Track>>> getByAlbumId(@Path("albumId") String albumId, @Query("include") String include);

    @GET("charts/{chartId}/tracks")
    Call<JSONAPIDocument<ArrayList<Track>>> getByChartId(@Path("chartId") String chartId, @Query("include") String include);

    @GET("playlists/{playlistId}/tracks")
    Call<JSONAPIDocument<ArrayList<Track>>> getByPlaylistId(@Path("playlistId") String playlistId,
                                                  @Query("include") String include);

    @GET
    Call<JSONAPIDocument<Track>> getFromUrl(@Url String url, @Query("include") String include);
}
