/*
 * Runs a search query through SearchService and returns a single SearchResults object, asking for
 * the search-results and direct-matches includes when they are requested. getRawByUrl returns the
 * multi-resource document from a URL without converting it.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.SearchService;
import com.tencent.jooxlite.jooxnetwork.api.model.SearchResults;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

public class SearchResultsCall extends AbstractJsonApiCall<SearchResults> {

    // To get this valid includes from the server
    private final ArrayList<String> validIncludes = new ArrayList<String>() {
        {
            // These two names are the only entries in the include list; getValidIncludesItems
            // returns this list.
            add("search-results");
            add("direct-matches");
        }
    };

    // Search results by search query
    public SearchResults query(String searchQuery, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The query string is passed through unchanged, and .get() takes the one SearchResults
        // object out of the document.
        return this.sendAndCreate(getService().query(searchQuery, this.getValidIncludes(includes))).get();
    }

    @Override
    public SearchResults getByUrl(String url, String[] includes) {
        return null;
    }

    @Override
    public JsonApiPaginator<SearchResults, AbstractJsonApiCall<SearchResults>> getPaginatorByUrl(String url, String[] includes) {
        return null;
    }

    @Override
    public JSONAPIDocument<ArrayList<SearchResults>> getRawByUrl(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Passes null as the includes, so the two names listed above play no part in this request.
        return this.send(getService().getMultipleFromUrl(url, null));
    }

    @Override
    public ArrayList<String> getValidIncludesItems() {
        return validIncludes;
    }

    @Override
    public SearchService getService() {
        // A new SearchService proxy is created on each call.
        return Client.getJsonApiRetrofitInstance().create(SearchService.class);
    }
}
