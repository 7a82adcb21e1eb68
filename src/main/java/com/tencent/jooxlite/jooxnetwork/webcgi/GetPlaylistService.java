/*
 * Declares the Retrofit GET for the top-list endpoint, with country and language fixed and top_num
 * passed as a query parameter.
 */
package com.tencent.jooxlite.jooxnetwork.webcgi;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetPlaylistService {
    @GET("/web-fcgi-bin/web_get_toplist?country=za&lang=en_US")
    Call<PlaylistResponse> getJSON(@Query("top_num") int top_num);
}
