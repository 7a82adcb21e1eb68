/*
 * Reads Tag resources from TagService: a paginated list for a category, a single tag by id, or
 * either of these from a full URL. Include names go through getValidIncludes on every path except
 * getRawByUrl, which passes null. The empty include list is the only state.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.TagService;
import com.tencent.jooxlite.jooxnetwork.api.model.Tag;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Retrieves the data from the server for the Tag resource.
 */
public class TagCall extends AbstractJsonApiCall<Tag> {

    // To get this valid includes from the server
    private final ArrayList<String> validIncludes = new ArrayList<String>() {
        {

        }
    };

    // Get tags by category id
    public JsonApiPaginator<Tag, AbstractJsonApiCall<Tag>> getByCategoryId(String categoryId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The category id is passed as given; the result is paged through a JsonApiPaginator, not
        // returned as a list.
        return this.sendAndCreatePaginator(getService().getByCategoryId(categoryId, this.getValidIncludes(includes)));
    }

    // Get tag by Id
    public Tag getById(String tagId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // .get() takes the single Tag out of the sendAndCreate result.
        return this.sendAndCreate(getService().getById(tagId, this.getValidIncludes(includes))).get();
    }

    @Override
    public JsonApiPaginator<Tag, AbstractJsonApiCall<Tag>> getPaginatorByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Uses the collection endpoint, so the URL is expected to return many tags.
        return this.sendAndCreatePaginator(getService().getMultipleFromUrl(url, this.getValidIncludes(includes)));
    }

    @Override
    public JSONAPIDocument<ArrayList<Tag>> getRawByUrl(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Returns the send result as is, with no paginator and no include filtering.
        return this.send(getService().getMultipleFromUrl(url, null));
    }

    @Override
    public ArrayList<String> getValidIncludesItems() {
        // Empty, because the initializer block adds nothing.
        return validIncludes;
    }

    @Override
    public Tag getByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Single-resource form of the URL read; it uses getFromUrl rather than getMultipleFromUrl.
        return this.sendAndCreate(getService().getFromUrl(url, this.getValidIncludes(includes))).get();
    }

    @Override
    public TagService getService() {
        // A new TagService proxy is created on each call.
        return Client.getJsonApiRetrofitInstance().create(TagService.class);
    }
}
