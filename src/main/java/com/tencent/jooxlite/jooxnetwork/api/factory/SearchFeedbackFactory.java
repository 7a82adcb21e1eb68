/*
 * Sends one search feedback record. post wraps its five string arguments in a PostSearchFeedback
 * body and returns the object that a new SearchFeedbackCall gives back. populate is empty, so the
 * response is returned as received.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.body.PostSearchFeedback;
import com.tencent.jooxlite.jooxnetwork.api.calls.SearchFeedbackCall;
import com.tencent.jooxlite.jooxnetwork.api.model.SearchFeedback;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;

import java.io.IOException;

public class SearchFeedbackFactory extends AbstractJsonApiFactory<SearchFeedback> {
    
    private static final String TAG = "SearchFeedbackFactory";

    private final Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .create();

    public SearchFeedback post(String positivity, String searchTerm, String searchTermLocation, String searchTermType, String feedbackType) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The arguments are passed in the order they arrive; since all five are Strings, swapping
        // two of them still compiles but sends them under the wrong fields.
        PostSearchFeedback postFeedback = new PostSearchFeedback(positivity, searchTerm, searchTermLocation, searchTermType, feedbackType);
        return this.getCall().postFeedback(postFeedback);
    }

    @Override
    public void populate(SearchFeedback searchFeedback, String[] inclusions) {}

    @Override
    public SearchFeedbackCall getCall() {
        return new SearchFeedbackCall();
    }
}
