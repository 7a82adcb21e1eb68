/*
 * Loads ResourceGroups from ResourceGroupService, either by id or by a full URL, as one object or
 * as a paginator. Each request passes its include names through getValidIncludes and asks
 * getService for the service. The class holds no state besides its empty include list.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.ResourceGroupService;
import com.tencent.jooxlite.jooxnetwork.api.model.ResourceGroups;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Retrieves the data from the server for the ResourceGroups resource.
 */
public class ResourceGroupsCall extends AbstractJsonApiCall<ResourceGroups> {
    /**
     * An anonymous ArrayList subclass with no initializer, so it is empty; getValidIncludesItems
     * returns this same instance.
     */
    private final ArrayList<String> validIncludes = new ArrayList<String>(){};

    public ResourceGroups getById(String id, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Unlike the other methods here, it calls the inherited helpers without this., but the
        // behaviour is the same; .get() pulls the single object out of the sendAndCreate result.
        return sendAndCreate(getService().getById(id, getValidIncludes(includes))).get();
    }

    @Override
    public ResourceGroups getByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Same as getById, but the resource is addressed by a full URL rather than an id.
        return this.sendAndCreate(getService().getFromUrl(url, this.getValidIncludes(includes))).get();
    }

    @Override
    public JsonApiPaginator<ResourceGroups, AbstractJsonApiCall<ResourceGroups>> getPaginatorByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Goes through getMultipleFromUrl, the collection endpoint, and wraps the result in a
        // JsonApiPaginator.
        return this.sendAndCreatePaginator(getService().getMultipleFromUrl(url, this.getValidIncludes(includes)));
    }

    @Override
    public JSONAPIDocument<ArrayList<ResourceGroups>> getRawByUrl(String url) throws IOException {
        throw new IOException("getRawByUrl not implemented in ResourceGroupsCall");
    }

    @Override
    public ArrayList<String> getValidIncludesItems() {
        return validIncludes;
    }

    @Override
    public ResourceGroupService getService() {
        // A new ResourceGroupService proxy is created on every call.
        return Client.getJsonApiRetrofitInstance().create(ResourceGroupService.class);
    }
}
