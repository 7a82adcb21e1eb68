/*
 * Issues user-account requests over a JSON:API Retrofit service: sign-up, password reset, profile
 * and verification actions, and user lookups by URL. Each public method gets a fresh UserService
 * from getService, builds the Retrofit call and hands it to an inherited send helper. Methods that
 * return a user unwrap the helper's result with get(), and methods with no result use
 * sendAndCreateVoid. Request bodies are turned into JSON with the inherited gson, and include
 * names pass through the inherited getValidIncludes.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.body.PostForgotPassword;
import com.tencent.jooxlite.jooxnetwork.api.body.PostNewUser;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.UserService;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserCall extends AbstractJsonApiCall<User> {


    /**
     * Starts empty, and nothing in this class adds to it; getValidIncludesItems hands this same
     * instance to the inherited include handling.
     */
    private final ArrayList<String> validIncludes = new ArrayList<String>() {};

    public User create(PostNewUser postNewUser) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The PostNewUser is turned into a JSON string by the inherited gson and wrapped as an
        // application/json body for the service's create call.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                gson.toJson(postNewUser)
        );
        return sendAndCreate(getService().create(body)).get();
    }

    public User forceProfileUpdate() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Sends no body; the updated user comes back through the same sendAndCreate and get() path
        // as create.
        return sendAndCreate(getService().forceProfileUpdate()).get();
    }

    public void forgotPassword(PostForgotPassword postForgotPassword) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                gson.toJson(postForgotPassword)
        );
        // Uses the void helper because no user is returned; failures still surface as the declared
        // exceptions.
        sendAndCreateVoid(getService().forgotPassword(body));

    }

    public User getMe(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The caller's include names go through getValidIncludes before reaching the service, so
        // the service sees the processed list rather than the raw array.
        return sendAndCreate(getService().getMe(getValidIncludes(includes))).get();
    }

    @Override
    public JsonApiPaginator<User, AbstractJsonApiCall<User>> getPaginatorByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return sendAndCreatePaginator(getService().getMultipleFromUrl(url, getValidIncludes(includes)));
    }

    @Override
    public JSONAPIDocument<ArrayList<User>> getRawByUrl(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Passes null includes, so the raw document is fetched from the URL as given, without
        // going through getValidIncludes.
        return send(getService().getMultipleFromUrl(url, null));
    }

    @Override
    public ArrayList<String> getValidIncludesItems() {
        return validIncludes;
    }

    public void resendEmailVerification() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        sendAndCreateVoid(getService().resendEmailVerification());
    }

    @Override
    public User getByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return sendAndCreate(getService().getFromUrl(url, getValidIncludes(includes))).get();
    }




    @Override
    public UserService getService() {
        // Retrofit's create builds a new service proxy on every call, and each request method
        // calls this once per request.
        return Client.getJsonApiRetrofitInstance().create(UserService.class);
    }

}
