/*
 * Submits user feedback and can fetch feedback documents from URLs, with no model type for the
 * payload.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface FeedbackService {
    /**
     * The body is built by the caller, and only the HTTP status reports the outcome.
     */
    @POST("feedback")
    Call<Void> post(@Body RequestBody body);

    /**
     * Typed with Void, so the document's data is not mapped to any model.
     */
    @GET
    Call<JSONAPIDocument<Void>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<ArrayList<Void>>> getMultipleFromUrl(@Url String url, @Query("include") String include);
}
