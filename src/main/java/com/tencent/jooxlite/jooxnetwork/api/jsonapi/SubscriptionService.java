package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Subscription;

import f.d.a.a.c_2;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit interface for the user's subscriptions.
 */
public interface SubscriptionService {
    /**
     * Lists the current user's subscriptions.
     */
    @GET("users/me/subscriptions")
    Call<c_2<ArrayList<Subscription>>> getAll(@Query("include") String include);

    /**
     * Fetches one subscription from a full url.
     */
    @GET
    Call<c_2<Subscription>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<c_2<ArrayList<Subscription>>> getMultipleFromUrl(@Url String url, @Query("include") String include);
}
