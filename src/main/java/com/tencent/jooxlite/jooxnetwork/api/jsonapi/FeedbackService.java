package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import f.d.a.a.c_2;

import java.util.ArrayList;

import k.b0;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit interface for feedback.
 */
public interface FeedbackService {
    /**
     * Posts feedback. The response body is discarded.
     */
    @POST("feedback")
    Call<Void> post(@Body b0 body);

    /**
     * Fetches from a full url. The Void payload carries no data.
     */
    @GET
    Call<c_2<Void>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<c_2<ArrayList<Void>>> getMultipleFromUrl(@Url String url, @Query("include") String include);
}
