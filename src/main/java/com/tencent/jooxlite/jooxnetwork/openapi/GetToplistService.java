/*
 * Retrofit declaration that fetches all toplists for a fixed country and language.
 */
package com.tencent.jooxlite.jooxnetwork.openapi;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetToplistService {
    @GET("/openjoox/v1/toplists?country=za&lang=en")
    Call<ToplistResponse> getJSON();
}
