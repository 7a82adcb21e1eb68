package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.DeeplinkService;
import com.tencent.jooxlite.jooxnetwork.api.model.Deeplink;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Wraps the deeplink service; lookups by URL are not supported and return null without a request.
 */
public class DeeplinkCall extends AbstractJsonApiCall<Deeplink> {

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

    @Override
    public Deeplink getByUrl(String url, String[] includes) {
        return null;
    }

    @Override
    public JsonApiPaginator<Deeplink, AbstractJsonApiCall<Deeplink>> getPaginatorByUrl(String url, String[] includes) {
        return null;
    }

    /**
     * Get a Deeplink
     *
     * @param type     the deeplink type
     * @param includes deeplink includes
     * @return Deeplink
     * @throws IOException i/o exception
     */
    public Deeplink get(String type, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // The deeplink type is passed through unchanged; the result comes from field a of the
        // wrapper.
        JSONAPIDocument<Deeplink> response = sendAndCreate(getService().get(type, getValidIncludes(includes)));
        return response.get();
    }

    /**
     * Get raw response from url
     *
     * @param url full url
     * @return the raw response
     * @throws IOException i/o exception
     */
    @Override
    public JSONAPIDocument<ArrayList<Deeplink>> getRawByUrl(String url) throws IOException,
            ErrorList, OfflineModeException, NoInternetException {
        // Raw fetch sends null includes.
        return send(getService().getMultipleFromUrl(url, null));
    }

    /**
     * Return the service for this call
     *
     * @return The deeplink service
     */
    @Override
    public DeeplinkService getService() {
        return Client.getJsonApiRetrofitInstance().create(DeeplinkService.class);
    }

}
