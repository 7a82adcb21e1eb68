/*
 * Fetches resource groups as JSON:API documents, either one group by id or groups found at a URL
 * the caller supplies.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.ResourceGroups;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ResourceGroupService {
    /**
     * Returns a single ResourceGroups document, and include names the related resources to embed.
     */
    @GET("resource-groups/{id}")
    Call<JSONAPIDocument<ResourceGroups>> getById(@Path("id") String id, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<ResourceGroups>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<ArrayList<ResourceGroups>>> getMultipleFromUrl(@Url String url, @Query("include") String include);
}
