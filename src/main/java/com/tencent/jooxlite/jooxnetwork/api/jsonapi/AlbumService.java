package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Album;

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
 * 专辑资源相关的方法
 */
public interface AlbumService {
    /**
     * 通过id获取专辑
     * @param albumId 专辑id
     * @param include 附加
     */
    @GET("albums/{id}")
    Call<JSONAPIDocument<Album>> getById(@Path("id") String albumId, @Query("include") String include);

    /**
     * 获取所有订阅的专辑
     * @param include 附加
     */
    @GET("users/me/subscribed-albums")
    Call<JSONAPIDocument<ArrayList<Album>>> getSubscribedAlbums(@Query("include") String include);

    /**
     * 通过艺人id获取专辑
     * @param artistId 艺人id
     * @param include 附加
     */
    @GET("artists/{artistId}/albums")
    Call<JSONAPIDocument<ArrayList<Album>>> getByArtistId(@Path("artistId") String artistId, @Query("include") String include);

    /**
     * 通过音轨id获取专辑
     * @param trackId 音轨id
     * @param include 附加
     */
    @GET("tracks/{trackId}/albums")
    Call<JSONAPIDocument<ArrayList<Album>>> getByTrackId(@Path("trackId") String trackId, @Query("include") String include);

    /**
     * 通过url获取专辑
     * @param url 链接
     * @param include 附加
     */
    @GET
    Call<JSONAPIDocument<Album>> getFromUrl(@Url String url, @Query("include") String include);

    /**
     * 通过url获取多个专辑
     * @param url 链接
     * @param include 附带
     */
    @GET
    Call<JSONAPIDocument<ArrayList<Album>>> getMultipleFromUrl(@Url String url, @Query("include") String include);

    /**
     * 添加专辑至收藏夹
     * @param body 请求体
     */
    @POST("users/me/relationships/subscribed-albums")
    Call<Void> addToSubscribedAlbums(@Body RequestBody body);

    /**
     * 是否在收藏夹中
     * @param albumId 专辑id
     */
    @HEAD("users/me/subscribed-albums/{albumId}")
    Call<Void> isSubscribedToAlbum(@Path("albumId") String albumId);

    /**
     * 从收藏夹中删除一个专辑
     * @param body 请求体
     */
    @HTTP(method = "DELETE", path = "users/me/relationships/subscribed-albums", hasBody = true)
    Call<Void> deleteFromSubscribedAlbums(@Body RequestBody body);
}
