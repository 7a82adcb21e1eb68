/*
 * Submits user feedback. post turns a PostFeedback into JSON text with the base class's gson,
 * wraps it in an application/json body and sends it through FeedbackService via sendAndCreateVoid,
 * returning nothing. Because the type parameter is Void, the generic JSON:API getters carry no
 * model data. Only post and getRawByUrl issue requests.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.body.PostFeedback;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.FeedbackService;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedbackCall extends AbstractJsonApiCall<Void> {

    private final static String TAG = "FeedbackCall";

    public FeedbackCall() {

    }

    @Override
    public JSONAPIDocument<ArrayList<Void>> getRawByUrl(final String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return send(getService().getMultipleFromUrl(url, null));
    }

    @Override
    public Void getByUrl(final String url, String[] includes) {
        return null;
    }

    @Override
    public ArrayList<String> getValidIncludesItems() {
        return validIncludes;
    }

    @Override
    public JsonApiPaginator<Void, AbstractJsonApiCall<Void>> getPaginatorByUrl(final String url, String[] includes) {
        return null;
    }


    /**
     * Creates a new Retrofit proxy of FeedbackService each time it is called.
     */
    @Override
    public FeedbackService getService() {
        return Client.getJsonApiRetrofitInstance().create(FeedbackService.class);
    }

    /**
     * No entries are added, so getValidIncludesItems yields an empty list.
     */
    private final ArrayList<String> validIncludes = new ArrayList<String>() {{

    }};

    //POST
    public void post(PostFeedback body) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Unlike the log calls, which take pre-encoded bytes, this call serializes the body object
        // itself before sending.
        String strBody = gson.toJson(body);
        final RequestBody rBody = RequestBody.create(MediaType.parse("application/json"), strBody);
        // No value comes back, so a failed send reaches the caller only through the exceptions
        // this method declares.
        sendAndCreateVoid(getService().post(rBody));
    }

}
