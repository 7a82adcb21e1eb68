/*
 * Wraps one Retrofit response for a page of JSON:API data together with the links and meta objects
 * that Paginator reads to navigate and count. The constructor stores only the response; links and
 * meta are public fields that stay null until assigned from outside.
 */
package com.tencent.jooxlite.jooxnetwork.api.wrapper;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

public class PaginatorItem<T> implements PaginatorItemInterface {

    public HashMap<String, HashMap<String, JsonObject>> includedData;

    @SerializedName("data")
    public ArrayList<T> data;

    @SerializedName("links")
    public Links links;

    @SerializedName("meta")
    public Meta meta;

    public Response<JSONAPIDocument<ArrayList<T>>> response;

    public PaginatorItem(Response<JSONAPIDocument<ArrayList<T>>> response) {
        this.response = response;
    }

    /**
     * Has no effect; includedData is not assigned here.
     */
    public void setIncludedData(HashMap<String, HashMap<String, JsonObject>> jsonObjectHashMap) {
        // Intentionally left empty.
    }

    public void primeData() {
        // Intentionally left empty.
    }

    /**
     * Reads the list from the response body, not from the data field, so assigning data does not
     * change what this returns.
     */
    @Override
    public ArrayList<T> getData() {
        return response.body().get();
    }

    @Override
    public Links getLinks() {
        return this.links;
    }

    @Override
    public Meta getMeta() {
        return this.meta;
    }
}
