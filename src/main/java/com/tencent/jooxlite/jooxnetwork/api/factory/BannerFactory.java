/*
 * Loads the list of banners as a paginator. Banners have no related data to load, so the populate
 * step does nothing.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.calls.AbstractJsonApiCall;
import com.tencent.jooxlite.jooxnetwork.api.calls.BannerCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Banner;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;

import java.io.IOException;

public class BannerFactory extends AbstractJsonApiFactory<Banner> {

    public PaginatorInterface<Banner> getAll() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Builds BannerCall directly instead of through getCall; both give a new instance.
        BannerCall call = new BannerCall();

        JsonApiPaginator<Banner, AbstractJsonApiCall<Banner>> banners = call.getAll(null);
        populatePaginated(banners, null);

        return banners;
    }

    public AbstractJsonApiCall<Banner> getCall() {
        return new BannerCall();
    }

    /**
     * Left empty, so the populatePaginated pass in getAll adds nothing to the banners.
     */
    @Override
    public void populate(Banner banner, String[] includes) {
    }
}
