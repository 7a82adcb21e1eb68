/*
 * Posts log payloads as raw JSON bytes through CollectionService and fills in the JSON:API hooks
 * the base call requires. It has the same shape as EventLogCall, with a different backing service.
 * Each post wraps the bytes in an application/json body and returns the JSONAPIDocument of Empty
 * produced by sendAndCreate. Only getRawByUrl and the two post methods send requests.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.CollectionService;
import com.tencent.jooxlite.jooxnetwork.api.model.Empty;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LogCall extends AbstractJsonApiCall<Empty> implements LogInterface {

    /**
     * Sends null for includes, so the raw fetch skips getValidIncludes.
     */
    @Override
    public JSONAPIDocument<ArrayList<Empty>> getRawByUrl(final String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return send(getService().getMultipleFromUrl(url, null));
    }

    @Override
    public Empty getByUrl(final String url, String[] includes) {
        return null;
    }

    @Override
    public ArrayList<String> getValidIncludesItems() {
        return validIncludes;
    }

    @Override
    public JsonApiPaginator<Empty, AbstractJsonApiCall<Empty>> getPaginatorByUrl(final String url, String[] includes) {
        return null;
    }


    /**
     * Backed by CollectionService, not a log-specific service; a new proxy is created on every
     * call.
     */
    @Override
    public CollectionService getService() {
        return Client.getJsonApiRetrofitInstance().create(CollectionService.class);
    }



    /**
     * The bytes are not re-encoded, so they must already be JSON when they arrive here.
     */
    @Override
    public JSONAPIDocument<Empty> post(byte[] data) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        return sendAndCreate(getService().post(body));
    }

    /**
     * name is forwarded as is to the service's two-argument post.
     */
    @Override
    public JSONAPIDocument<Empty> post(byte[] data, String name) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        return sendAndCreate(getService().post(body, name));
    }

    /**
     * Nothing is added in the initializer, so the include list stays empty.
     */
    private final ArrayList<String> validIncludes = new ArrayList<String>() {{


    }};
}
