package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.body.PostFeedback;
import com.tencent.jooxlite.jooxnetwork.api.calls.FeedbackCall;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;

import java.io.IOException;

/**
 * Feedback model factory.
 */
public class FeedbackFactory extends AbstractJsonApiFactory<Void> {

    private static final String TAG = "FeedbackFactory";
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Builds the request body from the email and message and posts it through a fresh call object;
     * any network, offline or API error reaches the caller.
     */
    public void post(String email, String message) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        PostFeedback postFeedback = new PostFeedback(email,message);
        getCall().post(postFeedback);
    }

    @Override
    public void populate(Void object, String[] includePaths) {

    }

    @Override
    public FeedbackCall getCall() {
        // A new call object is built on every request, so no call state is shared between
        // requests.
        return new FeedbackCall();
    }
}
