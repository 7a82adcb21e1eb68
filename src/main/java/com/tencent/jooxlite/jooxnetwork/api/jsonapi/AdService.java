/*
 * Declares two Retrofit calls: one posts a caller-built body to create an ad impression, and one
 * closes an impression by its id.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Ad;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AdService {
    /**
     * The leading slash makes the path resolve from the host root, not under any path in the base
     * URL.
     */
    @POST("/impression/")
    Call<Ad> createImpression(@Body RequestBody requestBody);
    @POST("/impression/{id}")
    Call<Void> closeImpression(@Path("id") String id);
}
