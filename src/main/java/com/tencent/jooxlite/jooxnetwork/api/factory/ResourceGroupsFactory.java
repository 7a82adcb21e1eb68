/*
 * Fetches a ResourceGroups object by id, using a new ResourceGroupsCall for each request. populate
 * is empty, so the inclusions array affects only the request itself, and this class loads nothing
 * further.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.calls.ResourceGroupsCall;
import com.tencent.jooxlite.jooxnetwork.api.model.ResourceGroups;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;

import java.io.IOException;

public class ResourceGroupsFactory extends AbstractJsonApiFactory<ResourceGroups> {

    private static final String TAG = "ResourceGroupsFactory";

    public static final String INCLUDE_ITEMS = "items";

    public ResourceGroups getById(String id, String[] inclusions) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ResourceGroups resourceGroup = this.getCall().getById(id, inclusions);
        this.populate(resourceGroup, inclusions);
        return resourceGroup;
    }

    public ResourceGroups getById(String id) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Passes null as the inclusions, which reaches both the call and the empty populate.
        return this.getById(id, null);
    }

    @Override
    public void populate(ResourceGroups resourceGroups, String[] inclusions) {
    }

    @Override
    public ResourceGroupsCall getCall() {
        return new ResourceGroupsCall();
    }
}
