/*
 * Fetches popular-search entries through SearchService and returns them as a plain list. getAll is
 * the only method here that sends a request, and the include list returned to the base class is
 * empty.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.SearchService;
import com.tencent.jooxlite.jooxnetwork.api.model.PopularSearch;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Retrieves the data from the server for the PopularSearch resource.
 */
public class PopularSearchCall extends AbstractJsonApiCall<PopularSearch> {

    // To get this valid includes from the server
    private final ArrayList<String> validIncludes = new ArrayList<String>() {
        {

        }
    };

    // Get Pop Search Items
    public ArrayList<PopularSearch> getAll(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // sendAndCreateArray yields an ArrayList instead of the JsonApiPaginator that other calls
        // return, so the caller gets no paging object.
        return this.sendAndCreateArray(getService().getPopular(this.getValidIncludes(includes)));
    }

    @Override
    public PopularSearch getByUrl(String url, String[] includes) {
        return null;
    }

    @Override
    public JsonApiPaginator<PopularSearch, AbstractJsonApiCall<PopularSearch>> getPaginatorByUrl(String url, String[] includes) {
        return null;
    }

    @Override
    public JSONAPIDocument<ArrayList<PopularSearch>> getRawByUrl(String url) throws IOException {
        throw new IOException("getRawByUrl not implemented in PopularSearchCall");
    }

    @Override
    public ArrayList<String> getValidIncludesItems() {
        // Empty, because the initializer block adds nothing.
        return validIncludes;
    }

    @Override
    public SearchService getService() {
        // Uses SearchService, the same interface that SearchResultsCall and SearchFeedbackCall
        // use, and creates a new proxy on each call.
        return Client.getJsonApiRetrofitInstance().create(SearchService.class);
    }
}
