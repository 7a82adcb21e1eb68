/*
 * Fetches a user's mod verification record through UserService. The base-class hooks for URL-based
 * reads make no request here. getUserVerification is the only method that calls the service.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.UserService;
import com.tencent.jooxlite.jooxnetwork.api.model.ModUserVerification;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

public class ModUserVerificationCall extends AbstractJsonApiCall<ModUserVerification> {

    @Override
    public JsonApiPaginator<ModUserVerification, AbstractJsonApiCall<ModUserVerification>> getPaginatorByUrl(String url, String[] includes) {
        return null;
    }

    @Override
    public JSONAPIDocument<ArrayList<ModUserVerification>> getRawByUrl(final String url) throws IOException {
        throw new IOException("getRawByUrl not implemented in ModUserVerificationCall");
    }

    @Override
    public ArrayList<String> getValidIncludesItems() {
        return validIncludes;
    }

    @Override
    public ModUserVerification getByUrl(final String url, String[] includes) {
        return null;
    }

    /**
     * Takes a user id and no includes, since the service's getVerifications is called with userId
     * alone.
     */
    public ModUserVerification getUserVerification(String userId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // get() unwraps the single ModUserVerification from the document that sendAndCreate
        // returns.
        return sendAndCreate(getService().getVerifications(userId)).get();
    }


    @Override
    public UserService getService() {
        // Uses UserService, not a mod-specific service, and creates a new proxy each time.
        return Client.getJsonApiRetrofitInstance().create(UserService.class);
    }

    private final ArrayList<String> validIncludes = new ArrayList<String>() {{


    }};
}
