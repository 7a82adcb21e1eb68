/*
 * Reads Subscription resources from SubscriptionService, either as a whole collection or from a
 * URL. Collection and URL reads pass include names through getValidIncludes, while getRawByUrl
 * passes null and returns the document as received. The include list is empty and no other state
 * is kept, so each call stands alone.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.SubscriptionService;
import com.tencent.jooxlite.jooxnetwork.api.model.Subscription;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Retrieves the data from the server for the Subscription resource.
 */
public class SubscriptionCall extends AbstractJsonApiCall<Subscription> {

    // To get this valid includes from the server
    private final ArrayList<String> validIncludes = new ArrayList<String>() {
        {

        }
    };

    // Retrieve a collection of subscriptions
    public JsonApiPaginator<Subscription, AbstractJsonApiCall<Subscription>> getAll(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Returns a JsonApiPaginator over the collection rather than a list.
        return this.sendAndCreatePaginator(getService().getAll(this.getValidIncludes(includes)));
    }

    @Override
    public JsonApiPaginator<Subscription, AbstractJsonApiCall<Subscription>> getPaginatorByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Requests a full URL through the collection endpoint, with the same include handling as
        // getAll.
        return this.sendAndCreatePaginator(getService().getMultipleFromUrl(url, this.getValidIncludes(includes)));
    }

    @Override
    public JSONAPIDocument<ArrayList<Subscription>> getRawByUrl(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Skips getValidIncludes and returns the document from send as is.
        return this.send(getService().getMultipleFromUrl(url, null));
    }

    @Override
    public ArrayList<String> getValidIncludesItems() {
        // Empty, because the initializer block adds nothing.
        return validIncludes;
    }

    @Override
    public Subscription getByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Requests a single Subscription by URL; .get() unwraps it from the sendAndCreate result.
        return this.sendAndCreate(getService().getFromUrl(url, this.getValidIncludes(includes))).get();
    }

    @Override
    public SubscriptionService getService() {
        // A new SubscriptionService proxy is built per call.
        return Client.getJsonApiRetrofitInstance().create(SubscriptionService.class);
    }
}
