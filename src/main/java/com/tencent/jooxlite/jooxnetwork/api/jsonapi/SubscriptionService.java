/*
 * Fetches the current user's subscriptions as one list document, or subscription documents from a
 * URL the caller supplies.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Subscription;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface SubscriptionService {
    /**
     * Covers only the current user, since the path is fixed to users/me.
     */
    @GET("users/me/subscriptions")
    Call<JSONAPIDocument<ArrayList<Subscription>>> getAll(@Query("include") String include);

    /**
     * An absolute URL overrides the base URL, and a null include is left out of the query.
     */
    @GET
    Call<JSONAPIDocument<Subscription>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<ArrayList<Subscription>>> getMultipleFromUrl(@Url String url, @Query("include") String include);
}
