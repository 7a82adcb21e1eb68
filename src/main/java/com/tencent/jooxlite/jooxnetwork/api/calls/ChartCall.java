/*
 * Retrieves charts through a ChartService created from the shared JSON:API Retrofit instance.
 * getAll and the url-based list query return paginators, while getById and getByUrl unwrap one
 * chart from the JSON:API document. Includes are routed through the inherited getValidIncludes,
 * except for the raw url fetch.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.ChartService;
import com.tencent.jooxlite.jooxnetwork.api.model.Chart;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

public class ChartCall extends AbstractJsonApiCall<Chart> {

    /**
     * The trailing braces make an empty anonymous ArrayList subclass, so the list starts with no
     * entries.
     */
    private final ArrayList<String> validIncludes = new ArrayList<String>() {};


    /**
     * Get the valid include values
     *
     * @return valid includes
     */
    @Override
    public ArrayList<String> getValidIncludesItems() {
        return validIncludes;
    }

    public JsonApiPaginator<Chart, AbstractJsonApiCall<Chart>> getAll(String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // Sends only the filtered includes and wraps the returned collection in a paginator.
        return sendAndCreatePaginator(getService().getAll(getValidIncludes(includes)));
    }

    public Chart getById(String id, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // sendAndCreate returns a single-resource document; get() on the next line extracts the
        // chart.
        JSONAPIDocument<Chart> response = sendAndCreate(getService().getById(id, getValidIncludes(includes)));
        return (response.get());
    }

    @Override
    public JsonApiPaginator<Chart, AbstractJsonApiCall<Chart>> getPaginatorByUrl(String url, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // The url is used verbatim in place of a path built from an id, and the result becomes a
        // new paginator.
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
    public JSONAPIDocument<ArrayList<Chart>> getRawByUrl(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Null includes are passed straight to the service, bypassing getValidIncludes, and the
        // raw document is returned.
        return send(getService().getMultipleFromUrl(url, null));
    }

    /**
     * Get chart by url
     *
     * @param url      resource url
     * @param includes chart includes
     * @return Chart
     * @throws IOException i/o exception
     */
    @Override
    public Chart getByUrl(String url, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // Same unwrapping as getById, with the location taken from the url argument.
        JSONAPIDocument<Chart> response = sendAndCreate(getService().getFromUrl(url, getValidIncludes(includes)));
        return response.get();
    }

    /**
     * Return the service for this call
     *
     * @return The chart service
     */
    @Override
    public ChartService getService() {
        // Asks the shared JSON:API Retrofit instance to create a ChartService on each call.
        return Client.getJsonApiRetrofitInstance().create(ChartService.class);
    }
}
