package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Empty;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 统计资源相关方法
 */
public interface CollectionService {
    /**
     * 提交ndjson格式的日志文本
     * @param body ndjson格式日志
     */
    @Headers("Content-Type: application/x+ndjson")
    @POST("appz/collectors/logs")
    Call<JSONAPIDocument<Empty>> post(@Body RequestBody body);

    /**
     * 提交ndjson格式的日志文本
     * @param body ndjson格式日志
     * @param encoding 编码
     */
    @Headers("Content-Type: application/x+ndjson")
    @POST("appz/collectors/logs")
    Call<JSONAPIDocument<Empty>> post(@Body RequestBody body, @Header("Content-Encoding") String encoding);

    /**
     * 通过url获取log信息
     * @param url 统计链接
     * @param include 包含
     */
    @GET
    Call<JSONAPIDocument<Empty>> getFromUrl(@Url String url, @Query("include") String include);

    /**
     * 通过url获取多个log信息
     * @param url 统计链接
     * @param include 包含
     */
    @GET
    Call<JSONAPIDocument<ArrayList<Empty>>> getMultipleFromUrl(@Url String url, @Query("include") String include);
}
