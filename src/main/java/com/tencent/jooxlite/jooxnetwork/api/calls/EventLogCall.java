/*
 * Posts event log payloads to EventLogService as raw JSON bytes and provides the JSON:API hooks
 * the base call class expects. Each post wraps the caller's bytes in an OkHttp request body typed
 * application/json. It then creates a fresh Retrofit proxy and hands the service call to
 * sendAndCreate, which yields a JSONAPIDocument of Empty. Only getRawByUrl and the two post
 * methods issue requests.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.EventLogService;
import com.tencent.jooxlite.jooxnetwork.api.model.Empty;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Call wrapper for the event log endpoint, posting raw JSON bytes through the JSON:API client, whose
 * converter reads the JSONAPIDocument response type the service declares.
 */
public class EventLogCall extends AbstractJsonApiCall<Empty> implements LogInterface {

    /**
     * Passes null for includes instead of going through getValidIncludes, so the raw fetch carries
     * no include list.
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
     * Retrofit builds a new EventLogService proxy on each call, and every request method calls
     * this afresh.
     */
    @Override
    public EventLogService getService() {
        return Client.getJsonApiRetrofitInstance().create(EventLogService.class);
    }

    /**
     * The bytes are sent as they are, with no gson step, so the caller must already have encoded
     * them as JSON.
     */
    @Override
    public JSONAPIDocument<Empty> post(byte[] data) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        return sendAndCreate(getService().post(body));
    }

    /**
     * Same as post(byte[]), except that name is forwarded unchanged to the service's two-argument
     * post.
     */
    @Override
    public JSONAPIDocument<Empty> post(byte[] data, String name) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        return sendAndCreate(getService().post(body, name));
    }


    /**
     * The anonymous ArrayList subclass adds no entries, so getValidIncludesItems returns an empty
     * list here.
     */
    private final ArrayList<String> validIncludes = new ArrayList<String>() {{


    }};
}
