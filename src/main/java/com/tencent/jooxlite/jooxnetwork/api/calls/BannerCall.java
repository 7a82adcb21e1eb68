package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.BannerService;
import com.tencent.jooxlite.jooxnetwork.api.model.Banner;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Wraps the banner service; banners take no includes, so filtered include lists are always empty.
 */
public class BannerCall extends AbstractJsonApiCall<Banner> {

    /**
     * Empty list: every include a caller passes is dropped.
     */
    private final ArrayList<String> validIncludes = new ArrayList<String>() {};

    /**
     * Get the valid include values
     *
     * @return valid includes
     */
    @Override
    public ArrayList<String> getValidIncludesItems() {
        return validIncludes;
    }


    /**
     * Every banner, as a paginator whose further pages load through getPaginatorByUrl.
     */
    public JsonApiPaginator<Banner, AbstractJsonApiCall<Banner>> getAll(String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        return sendAndCreatePaginator(getService().getAll(getValidIncludes(includes)));
    }

    /**
     * Get banner by url
     *
     * @param url      resource url
     * @param includes banner includes
     * @return Banner
     * @throws IOException i/o exception
     */
    @Override
    public Banner getByUrl(String url, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // The decoded banner sits in field a of the wrapper.
        JSONAPIDocument<Banner> response = sendAndCreate(getService().getFromUrl(url, getValidIncludes(includes)));
        return (response.get());
    }

    @Override
    public JsonApiPaginator<Banner, AbstractJsonApiCall<Banner>> getPaginatorByUrl(String url, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        return sendAndCreatePaginator(getService().getMultipleFromUrl(url, getValidIncludes(includes)));

    }

    /**
     * Get raw response from url
     *
     * @param url full url
     * @return the raw response
     * @throws IOException i/o exception
     */
    @Override
    public JSONAPIDocument<ArrayList<Banner>> getRawByUrl(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Raw fetch sends no includes.
        return send(getService().getMultipleFromUrl(url, null));
    }

    /**
     * Return the service for this call
     *
     * @return The banner service
     */
    @Override
    public BannerService getService() {
        return Client.getJsonApiRetrofitInstance().create(BannerService.class);
    }

}
