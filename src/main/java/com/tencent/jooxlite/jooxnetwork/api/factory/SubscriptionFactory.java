/*
 * Lists the user's subscriptions as a paginator. getAll fetches through a new SubscriptionCall and
 * runs the inherited populatePaginated over the result. populate is empty, so no related data is
 * added to any subscription.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.calls.AbstractJsonApiCall;
import com.tencent.jooxlite.jooxnetwork.api.calls.SubscriptionCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Subscription;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;

import java.io.IOException;

public class SubscriptionFactory extends AbstractJsonApiFactory<Subscription>{
    public PaginatorInterface<Subscription> getAll() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Passes an empty array rather than null as the default inclusions.
        return this.getAll(new String[]{});
    }

    public PaginatorInterface<Subscription> getAll(String[] inclusions) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<Subscription, AbstractJsonApiCall<Subscription>> paginator = this.getCall().getAll(inclusions);
        // Kept so that the usual fetch-then-populate order holds, even though populate does
        // nothing for this type.
        this.populatePaginated(paginator, inclusions);
        return paginator;
    }

    @Override
    public void populate(Subscription subscription, String[] inclusions) {}

    @Override
    public SubscriptionCall getCall() {
        return new SubscriptionCall();
    }
}
