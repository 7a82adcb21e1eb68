/*
 * Retrofit declaration for the open API search call; country and language are fixed in the path,
 * and key, type and page are sent as query parameters.
 */
package com.tencent.jooxlite.jooxnetwork.openapi;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetSearchService {
    @GET("/openjoox/v1/search?country=za&lang=en")
    Call<SearchResponse> getJSON(@Query("key") String key, @Query("type") int category, @Query("page_index") int offset);
}
