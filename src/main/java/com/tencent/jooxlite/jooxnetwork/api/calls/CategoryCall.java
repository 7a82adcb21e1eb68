/*
 * Fetches categories through a CategoryService created from the shared JSON:API Retrofit instance.
 * List queries (all, by type, by url) return paginators, and single queries (by id, by url) unwrap
 * one category from the JSON:API document. Requested includes pass through the inherited
 * getValidIncludes before each service call, except in the raw url fetch, which sends null.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.CategoryService;
import com.tencent.jooxlite.jooxnetwork.api.model.Category;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

public class CategoryCall extends AbstractJsonApiCall<Category> {

    /**
     * Double-brace initialisation via an anonymous ArrayList subclass, so the list starts holding
     * only "tags"; the reference is final but the list remains mutable.
     */
    private final ArrayList<String> validIncludes = new ArrayList<String>() {{
        add("tags");
    }};

    /**
     * Get the valid include values
     *
     * @return valid includes
     */
    @Override
    public ArrayList<String> getValidIncludesItems() {
        return validIncludes;
    }


    public JsonApiPaginator<Category, AbstractJsonApiCall<Category>> getAll(String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // No id or filter is sent, only the filtered includes, and the first result set comes back
        // wrapped in a paginator.
        return sendAndCreatePaginator(getService().getAll(getValidIncludes(includes)));
    }

    public Category getById(String id, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // The document holds a single resource; the next line unwraps it with get().
        JSONAPIDocument<Category> response = sendAndCreate(getService().getById(id, getValidIncludes(includes)));
        return (response.get());
    }

    public JsonApiPaginator<Category, AbstractJsonApiCall<Category>> getByType(String type, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // The type string is forwarded to the service untouched; no check on its value happens
        // here.
        return sendAndCreatePaginator(getService().getByType(type, getValidIncludes(includes)));
    }

    @Override
    public JsonApiPaginator<Category, AbstractJsonApiCall<Category>> getPaginatorByUrl(String url, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // The absolute url replaces an id-based path, and the result is wrapped in a new
        // paginator.
        return sendAndCreatePaginator(getService().getMultipleFromUrl(url, getValidIncludes(includes)));
    }

    /**
     * Get raw response from url
     *
     * @param url full url
     * @return the raw response
     * @throws IOException i/o exception
     */
    @Override
    public JSONAPIDocument<ArrayList<Category>> getRawByUrl(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Skips getValidIncludes and sends null includes, returning the document instead of a
        // paginator.
        return send(getService().getMultipleFromUrl(url, null));
    }

    /**
     * Get category by url
     *
     * @param url      resource url
     * @param includes category includes
     * @return Category
     * @throws IOException i/o exception
     */
    @Override
    public Category getByUrl(String url, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // Same unwrapping as getById, but the resource location comes from the given url.
        JSONAPIDocument<Category> response = sendAndCreate(getService().getFromUrl(url, getValidIncludes(includes)));
        return response.get();
    }

    /**
     * Return the service for this call
     *
     * @return The category service
     */
    @Override
    public CategoryService getService() {
        // Each call asks the shared JSON:API Retrofit instance to create a CategoryService, and
        // every request method goes through it.
        return Client.getJsonApiRetrofitInstance().create(CategoryService.class);
    }
}
