/*
 * Resolves a deeplink URL into a Deeplink model through a fresh DeeplinkCall. populate is empty,
 * so includes only shape the request.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.calls.DeeplinkCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Deeplink;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;

import java.io.IOException;

public class DeeplinkFactory extends AbstractJsonApiFactory<Deeplink> {

    public Deeplink get(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return get(url, null);
    }

    /**
     * The URL is passed to the call unchanged. The single-argument overload sends null includes.
     */
    public Deeplink get(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        DeeplinkCall call = getCall();

        Deeplink deeplink = call.get(url, includes);
        populate(deeplink, includes);

        return deeplink;
    }

    public DeeplinkCall getCall() {
        return new DeeplinkCall();
    }

    public void populate(Deeplink category, String[] includes) {
        return;
    }
}
