package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;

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
 * 播放列表资源服务
 */
public interface PlaylistService {
    /**
     * 通过ID获取播放列表
     * @param id 播放列表ID
     * @param include 包含
     */
    @GET("playlists/{id}")
    Call<JSONAPIDocument<Playlist>> getById(@Path("id") String id, @Query("include") String include);

    /**
     * 获取所有播放列表
     * @param include 包含
     */
    @GET("playlists")
    Call<JSONAPIDocument<ArrayList<Playlist>>> getAll(@Query("include") String include);

    /**
     * 通过url获取播放列表
     * @param url 资源链接
     * @param include 包含
     */
    @GET
    Call<JSONAPIDocument<Playlist>> getFromUrl(@Url String url, @Query("include") String include);

    /**
     * 通过url获取多个播放列表
     * @param url 资源链接
     * @param include 包含
     */
    @GET
    Call<JSONAPIDocument<ArrayList<Playlist>>> getMultipleFromUrl(@Url String url, @Query("include") String include);

    /**
     * 通过标签id获取播放列表
     * @param tagId 标签id
     * @param include 包含
     */
    @GET("tags/{tagId}/playlists")
    Call<JSONAPIDocument<ArrayList<Playlist>>> getByTagId(@Path("tagId") String tagId, @Query("include") String include);

    /**
     * 获取所有订阅的播放列表
     * @param include 包含
     */
    @GET("users/me/subscribed-playlists")
    Call<JSONAPIDocument<ArrayList<Playlist>>> getSubscribedPlaylists(@Query("include") String include);

    /**
     * 添加播放列表至收藏夹
     * @param body 请求体
     */
    @POST("users/me/relationships/subscribed-playlists")
    Call<Void> addToSubscribedPlaylists(@Body RequestBody body);

    /**
     * 从收藏夹中删除播放列表
     * @param body 请求体
     */
    @HTTP(method = "DELETE", path = "users/me/relationships/subscribed-playlists", hasBody = true)
    Call<Void> deleteFromSubscribedPlaylists(@Body RequestBody body);

    /**
     * 播放列表是否在收藏夹中
     *
     * @param playlistId 播放列表id
     */
    @HEAD("users/me/subscribed-playlists/{playlistId}")
    Call<Void> isSubscribedToPlaylist(@Path("playlistId") String playlistId);
}
