/*
 * Retrofit declaration that fetches the tracks of one toplist for a fixed country and language.
 */
package com.tencent.jooxlite.jooxnetwork.openapi;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetToplistTrackService {
    /**
     * toplistId replaces the {toplistId} segment; for example, 42 requests
     * /openjoox/v1/toplist/42/tracks.
     */
    @GET("/openjoox/v1/toplist/{toplistId}/tracks?country=za&lang=en")
    Call<ToplistTrackResponse> getJSON(@Path("toplistId") int toplistId);
}
