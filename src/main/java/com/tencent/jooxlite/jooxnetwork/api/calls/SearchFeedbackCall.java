/*
 * Sends search feedback to the server and returns the SearchFeedback object built from the reply.
 * postFeedback serializes the caller's PostSearchFeedback with Gson, wraps it as a JSON body and
 * hands the SearchService call to sendAndCreateBasic. The include list here is empty.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.body.PostSearchFeedback;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.SearchService;
import com.tencent.jooxlite.jooxnetwork.api.model.SearchFeedback;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * Retrieves the data from the server for the SearchFeedback resource.
 */
public class SearchFeedbackCall extends AbstractJsonApiCall<SearchFeedback> {

    private static final String TAG = "SearchFeedbackCall";

    // To get this valid includes from the server
    private final ArrayList<String> validIncludes = new ArrayList<String>() {
        {

        }
    };

    // send feedback to the server.
    public SearchFeedback postFeedback(PostSearchFeedback body) throws IOException, ErrorList, OfflineModeException, NoInternetException {

        // The variable name aside, this string is the serialized request, not a response.
        String serializedResponse = gson.toJson(body);

        // No charset is given, so OkHttp encodes the JSON as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), serializedResponse);

        // sendAndCreateBasic returns a SearchFeedback directly, so no .get() unwrapping step is
        // needed here, unlike the sendAndCreate calls in the other classes.
        SearchFeedback feedbackResponse = this.sendAndCreateBasic(getService().feedback(requestBody));
        return feedbackResponse;
    }

    @Override
    public SearchFeedback getByUrl(String url, String[] includes) {
        return null;
    }

    @Override
    public JsonApiPaginator<SearchFeedback, AbstractJsonApiCall<SearchFeedback>> getPaginatorByUrl(String url, String[] includes) {
        return null;
    }

    @Override
    public JSONAPIDocument<ArrayList<SearchFeedback>> getRawByUrl(String url) throws IOException {
        throw new IOException("getRawByUrl not implemented in SearchFeedbackCall");
    }

    @Override
    public ArrayList<String> getValidIncludesItems() {
        // Empty, because the initializer block adds nothing.
        return validIncludes;
    }

    @Override
    public SearchService getService() {
        // Shares SearchService with the other search calls; the proxy is rebuilt on each call.
        return Client.getJsonApiRetrofitInstance().create(SearchService.class);
    }
}
