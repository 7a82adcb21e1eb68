/*
 * Reads File resources through FileService, either the files of a given track or any file or file
 * list at a URL. Paged reads go through sendAndCreatePaginator. Single reads go through
 * sendAndCreate and then get(). Raw reads go through send, which returns the JSONAPIDocument as it
 * is. Each method that takes includes passes them through getValidIncludes before the request.
 * validIncludes holds no entries here.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.FileService;
import com.tencent.jooxlite.jooxnetwork.api.model.File;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

public class FileCall extends AbstractJsonApiCall<File> {

    /**
     * Returns a paginator over the track's files, built from the service's getByTrackId response,
     * rather than a single File.
     */
    public JsonApiPaginator<File, AbstractJsonApiCall<File>> getByTrackId(String id, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return sendAndCreatePaginator(getService().getByTrackId(id, getValidIncludes(includes)));
    }

    /*
    GET HELPERS
     */
    @Override
    public JsonApiPaginator<File, AbstractJsonApiCall<File>> getPaginatorByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Used for URLs that return a list of files, such as a link taken from an earlier
        // response.
        return sendAndCreatePaginator(getService().getMultipleFromUrl(url, getValidIncludes(includes)));
    }

    @Override
    public JSONAPIDocument<ArrayList<File>> getRawByUrl(final String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Passes null rather than validated includes, so no include list goes with the raw
        // request.
        return send(getService().getMultipleFromUrl(url, null));
    }

    @Override
    public ArrayList<String> getValidIncludesItems() {
        return validIncludes;
    }

    @Override
    public File getByUrl(final String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // get() unwraps the single File from the JSONAPIDocument that sendAndCreate returns.
        return sendAndCreate(getService().getFromUrl(url, getValidIncludes(includes))).get();

    }


    /*
    SERVICE
     */

    @Override
    public FileService getService() {
        // Each call creates a new FileService proxy from the JSON:API Retrofit instance.
        return Client.getJsonApiRetrofitInstance().create(FileService.class);
    }


    /*
    DEFINE VALID OPTIONAL PARAMS AND VALID INCLUDES
     */

    private final ArrayList<String> validIncludes = new ArrayList<String>() {{


    }};
}
