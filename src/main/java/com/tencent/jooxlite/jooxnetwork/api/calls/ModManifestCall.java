/*
 * Reads ModManifest resources through ModManifestService, either by id or from a URL. Single reads
 * unwrap sendAndCreate's JSONAPIDocument with get(). List reads from a URL come back as a
 * paginator. Raw reads return send's document unchanged. Includes pass through getValidIncludes,
 * and the list this class supplies is empty.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.ModManifestService;
import com.tencent.jooxlite.jooxnetwork.api.model.ModManifest;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

public class ModManifestCall extends AbstractJsonApiCall<ModManifest> {


    /**
     * Takes no arguments and does no work; validIncludes is set up by its field initializer.
     */
    public ModManifestCall() {

    }



    /**
     * Looks up one manifest by id through the service's getManifestById; get() returns the
     * manifest inside the document.
     */
    public ModManifest getManifestById(String id, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return sendAndCreate(getService().getManifestById(id, getValidIncludes(includes))).get();
    }


    /*
    GET HELPERS
     */
    @Override
    public JsonApiPaginator<ModManifest, AbstractJsonApiCall<ModManifest>> getPaginatorByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Builds a paginator from a URL that returns several manifests.
        return sendAndCreatePaginator(getService().getMultipleFromUrl(url, getValidIncludes(includes)));
    }

    @Override
    public JSONAPIDocument<ArrayList<ModManifest>> getRawByUrl(final String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Sends null for includes, so the raw request has no include list.
        return send(getService().getMultipleFromUrl(url, null));
    }

    @Override
    public ArrayList<String> getValidIncludesItems() {
        return validIncludes;
    }

    @Override
    public ModManifest getByUrl(final String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Single-manifest read by full URL, unwrapped with get() like getManifestById.
        return sendAndCreate(getService().getFromUrl(url, getValidIncludes(includes))).get();

    }


    /*
    SERVICE
     */

    @Override
    public ModManifestService getService() {
        // A new ModManifestService proxy is created on every call.
        return Client.getJsonApiRetrofitInstance().create(ModManifestService.class);
    }

    /*
    DEFINE VALID OPTIONAL PARAMS AND VALID INCLUDES
     */

    private final ArrayList<String> validIncludes = new ArrayList<String>() {{


    }};
}
