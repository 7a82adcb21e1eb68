/*
 * Reads configuration through a ConfigService created from the shared JSON:API Retrofit instance.
 * The single fetches unwrap one Config from the document, and the url list fetch returns a
 * paginator. Its include list starts empty.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.ConfigService;
import com.tencent.jooxlite.jooxnetwork.api.model.Config;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

public class ConfigCall extends AbstractJsonApiCall<Config> {

    /**
     * An empty anonymous ArrayList subclass, so it starts with no include names.
     */
    private final ArrayList<String> validIncludes = new ArrayList<String>() {};


    @Override
    public ArrayList<String> getValidIncludesItems() {
        return validIncludes;
    }


    public Config get(String[] includes)
            throws IOException, ErrorList,
            OfflineModeException, NoInternetException {
        // Takes no id; sendAndCreate returns a single-resource document, and the chained get()
        // unwraps the Config.
        return sendAndCreate(getService().get(getValidIncludes(includes))).get();
    }


    @Override
    public JsonApiPaginator<Config, AbstractJsonApiCall<Config>> getPaginatorByUrl(String url, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // The url replaces the fixed path, and the result becomes a new paginator.
        return sendAndCreatePaginator(getService().getMultipleFromUrl(url, getValidIncludes(includes)));
    }


    @Override
    public JSONAPIDocument<ArrayList<Config>> getRawByUrl(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Sends null includes without calling getValidIncludes and returns the raw document.
        return send(getService().getMultipleFromUrl(url, null));
    }


    @Override
    public Config getByUrl(String url, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // The same chained unwrapping as get, but addressed by the given url.
        return sendAndCreate(getService().getFromUrl(url, getValidIncludes(includes))).get();
    }

    @Override
    public ConfigService getService() {
        // Asks the shared JSON:API Retrofit instance to create a ConfigService on each call.
        return Client.getJsonApiRetrofitInstance().create(ConfigService.class);
    }
}
