/*
 * Uploads event records as newline-delimited JSON to appz/collectors/events and can read event
 * documents back from URLs. Both post overloads send a fixed ndjson Content-Type. The second
 * overload also sets Content-Encoding from its argument, so the body must already be encoded that
 * way.
 */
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
 * Both post overloads parse the reply as a JSON:API document of Empty, so only its status and
 * metadata carry meaning. When encoding is null, Retrofit leaves the Content-Encoding header out,
 * and the call then behaves like the one-argument post.
 */
public interface EventLogService {
    /**
     * 提交ndjson格式的事件文本
     * @param body ndjson格式日志
     */
    @Headers("Content-Type: application/x+ndjson")
    @POST("appz/collectors/events")
    Call<JSONAPIDocument<Empty>> post(@Body RequestBody body);

    /**
     * 提交ndjson格式的事件文本
     * @param body ndjson格式日志
     * @param encoding 编码
     */
    @Headers("Content-Type: application/x+ndjson")
    @POST("appz/collectors/events")
    Call<JSONAPIDocument<Empty>> post(@Body RequestBody body, @Header("Content-Encoding") String encoding);

    /**
     * 通过url获取事件信息
     * @param url 事件链接
     * @param include 包含
     */
    @GET
    Call<JSONAPIDocument<Empty>> getFromUrl(@Url String url, @Query("include") String include);

    /**
     * 通过url获取多个事件信息
     * @param url 事件链接
     * @param include 包含
     */
    @GET
    Call<JSONAPIDocument<ArrayList<Empty>>> getMultipleFromUrl(@Url String url, @Query("include") String include);
}
