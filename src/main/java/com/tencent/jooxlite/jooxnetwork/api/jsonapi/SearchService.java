/*
 * Runs searches and reads popular searches as JSON:API documents, and posts search feedback.
 * Queries go to searches with the search text in q; popular searches come from searches/popular;
 * the URL variants follow links supplied by the caller.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.PopularSearch;
import com.tencent.jooxlite.jooxnetwork.api.model.SearchFeedback;
import com.tencent.jooxlite.jooxnetwork.api.model.SearchResults;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface SearchService {
    /**
     * Retrofit URL-encodes the search text q as a query parameter, and the result is one
     * SearchResults document.
     */
    @GET("searches")
    Call<JSONAPIDocument<SearchResults>> query(@Query("q") String q, @Query("include") String include);

    /**
     * Posts search feedback. The result is parsed directly, without the JSONAPIDocument wrapper.
     */
    @POST("feedback/searches")
    Call<SearchFeedback> feedback(@Body RequestBody body);

    /**
     * Returns a list of PopularSearch entries, not SearchResults.
     */
    @GET("searches/popular")
    Call<JSONAPIDocument<ArrayList<PopularSearch>>> getPopular(@Query("include") String include);

    @GET
    Call<JSONAPIDocument<SearchResults>> getFromUrl(@Url String url, @Query("include") String include);

    /**
     * Works like getFromUrl but expects an array of SearchResults in the document's data.
     */
    @GET
    Call<JSONAPIDocument<ArrayList<SearchResults>>> getMultipleFromUrl(@Url String url, @Query("include") String include);
}
