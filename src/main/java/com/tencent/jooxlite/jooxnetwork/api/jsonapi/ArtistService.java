package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Artist;

import f.d.a.a.c_2;

import java.util.ArrayList;

import k.b0;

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
    Call<c_2<Artist>> getById(@Path("id") String id, @Query("include") String include);

    /**
     * 获取订阅中全部艺人
     * @param include 附带
     */
    @GET("users/me/subscribed-artists")
    Call<c_2<ArrayList<Artist>>> getSubscribedArtists(@Query("include") String include);

    /**
     * Lists the artists of an album. A null include is left out of the query.
     */
    @GET("albums/{albumId}/artists")
    Call<c_2<ArrayList<Artist>>> getByAlbumId(@Path("albumId") String albumId, @Query("include") String include);

    /**
     * Lists the artists linked to a track. The id is substituted into the path.
     */
    @GET("tracks/{albumId}/artists")
    Call<c_2<ArrayList<Artist>>> getByTrackId(@Path("albumId") String albumId, @Query("include") String include);

    /**
     * Returns recommended artists. Pagination can follow through getMultipleFromUrl.
     */
    @GET("artists/recommended")
    Call<c_2<ArrayList<Artist>>> getRecommended(@Query("include") String include);

    @GET("artists/hot")
    Call<c_2<ArrayList<Artist>>> getHot(@Query("include") String include);

    /**
     * Lists the artists under a tag.
     */
    @GET("tags/{tagId}/artists")
    Call<c_2<ArrayList<Artist>>> getByTagId(@Path("tagId") String tagId, @Query("include") String include);

    /**
     * Lists artists related to the given artist.
     */
    @GET("artists/{id}/artists")
    Call<c_2<ArrayList<Artist>>> getRelatedArtists(@Path("id") String id, @Query("include") String include);

    @GET("categories/{categoryId}/artists")
    Call<c_2<ArrayList<Artist>>> getByCategoryId(@Path("categoryId") String categoryId, @Query("include") String include);

    @GET
    Call<c_2<Artist>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<c_2<ArrayList<Artist>>> getMultipleFromUrl(@Url String url, @Query("include") String include);

    /**
     * Subscribes to artists. The body holds the relationship payload.
     */
    @POST("users/me/relationships/subscribed-artists")
    Call<Void> addtoSubscribedArtists(@Body b0 body);

    /**
     * Only the HTTP status of this HEAD request tells whether the user follows the artist.
     */
    @HEAD("users/me/subscribed-artists/{artistId}")
    Call<Void> isSubscribedToArtist(@Path("artistId") String artistId);

    @HTTP(method = "DELETE", path="users/me/relationships/subscribed-artists", hasBody = true)
    Call<Void> deleteFromSubscribedArtists(@Body b0 body);
}
