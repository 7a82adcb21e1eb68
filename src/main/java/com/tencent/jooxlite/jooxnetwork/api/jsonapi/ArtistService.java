/*
 * Declares Retrofit calls for artist resources. Most of them fetch one artist or a list of artists
 * as JSON:API documents, found by id, album, track, tag, category or full URL. The other three
 * add, check and remove artists in the current user's subscriptions. Each method only builds a
 * Call, so nothing is sent until the caller runs execute or enqueue on it.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Artist;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 艺人资源相关方法
 */
public interface ArtistService {
    /**
     * 通过ID获取艺人信息
     * @param id id
     * @param include 附带
     */
    @GET("artists/{id}")
    Call<JSONAPIDocument<Artist>> getById(@Path("id") String id, @Query("include") String include);

    /**
     * 获取订阅中全部艺人
     * @param include 附带
     */
    @GET("users/me/subscribed-artists")
    Call<JSONAPIDocument<ArrayList<Artist>>> getSubscribedArtists(@Query("include") String include);

    /**
     * Lists the artists linked to the given album, wrapped in one JSON:API document.
     */
    @GET("albums/{albumId}/artists")
    Call<JSONAPIDocument<ArrayList<Artist>>> getByAlbumId(@Path("albumId") String albumId, @Query("include") String include);

    /**
     * Although the placeholder is named albumId, it fills the segment after tracks/, so the caller
     * must pass a track id here.
     */
    @GET("tracks/{albumId}/artists")
    Call<JSONAPIDocument<ArrayList<Artist>>> getByTrackId(@Path("albumId") String albumId, @Query("include") String include);

    /**
     * Like the other list calls, a null include is dropped from the query string by Retrofit.
     */
    @GET("artists/recommended")
    Call<JSONAPIDocument<ArrayList<Artist>>> getRecommended(@Query("include") String include);

    @GET("artists/hot")
    Call<JSONAPIDocument<ArrayList<Artist>>> getHot(@Query("include") String include);

    /**
     * Fetches the artists filed under one tag id.
     */
    @GET("tags/{tagId}/artists")
    Call<JSONAPIDocument<ArrayList<Artist>>> getByTagId(@Path("tagId") String tagId, @Query("include") String include);

    /**
     * Fetches the artists related to the artist with the given id, using the same artists/ prefix
     * as getById.
     */
    @GET("artists/{id}/artists")
    Call<JSONAPIDocument<ArrayList<Artist>>> getRelatedArtists(@Path("id") String id, @Query("include") String include);

    @GET("categories/{categoryId}/artists")
    Call<JSONAPIDocument<ArrayList<Artist>>> getByCategoryId(@Path("categoryId") String categoryId, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<Artist>> getFromUrl(@Url String url, @Query("include") String include);

    /**
     * Works like getFromUrl but expects the document's data to be an array of artists.
     */
    @GET
    Call<JSONAPIDocument<ArrayList<Artist>>> getMultipleFromUrl(@Url String url, @Query("include") String include);

    /**
     * The subscription change is described entirely by the caller-built JSON body.
     */
    @POST("users/me/relationships/subscribed-artists")
    Call<Void> addtoSubscribedArtists(@Body RequestBody body);

    /**
     * A HEAD response has no body, so subscription status can be read only from the HTTP status
     * code.
     */
    @HEAD("users/me/subscribed-artists/{artistId}")
    Call<Void> isSubscribedToArtist(@Path("artistId") String artistId);

    @HTTP(method = "DELETE", path="users/me/relationships/subscribed-artists", hasBody = true)
    Call<Void> deleteFromSubscribedArtists(@Body RequestBody body);
}
