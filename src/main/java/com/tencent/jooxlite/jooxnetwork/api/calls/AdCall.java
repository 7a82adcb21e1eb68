/*
 * Sends ad impressions through AbstractCall: create posts a JSON body and returns the parsed Ad,
 * while closeImpression sends a URL-built call and reads no body. Because of the two AbstractCall
 * paths, create reports every failure as an IOException, while closeImpression can surface
 * OfflineModeException and NoInternetException.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.AdService;
import com.tencent.jooxlite.jooxnetwork.api.model.Ad;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class AdCall extends AbstractCall<Ad> {

    public void closeImpression(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        this.sendAndCreateVoid(this.getService().closeImpression(url));
    }

    public Ad create(Object impression) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The impression is written with the Jackson ObjectMapper and not with the Gson
        // instance.
        RequestBody req = RequestBody.create(MediaType.parse("application/json"), new ObjectMapper().writeValueAsString(impression));
        return this.sendAndCreate(this.getService().createImpression(req));
    }

    public AdService getService() {
        // Builds a fresh service proxy from Client's ad Retrofit instance on every call.
        return Client.getAdRetrofitInstance().create(AdService.class);
    }
 }
