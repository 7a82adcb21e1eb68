/*
 * Reads Mod resources through ModService and posts reports and ratings about a mod. Listing reads
 * return a paginator via sendAndCreatePaginator. Single reads unwrap sendAndCreate's document with
 * get(). Raw reads return send's document as it is. Each write serializes its body object with
 * gson into an application/json request and sends it with sendAndCreateVoid, so writes return
 * nothing. Every service call uses a fresh proxy from getService.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.body.PostModRating;
import com.tencent.jooxlite.jooxnetwork.api.body.PostModRatingReview;
import com.tencent.jooxlite.jooxnetwork.api.body.PostModReport;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.ModService;
import com.tencent.jooxlite.jooxnetwork.api.model.Mod;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;
import com.tencent.jooxlite.log;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ModCall extends AbstractJsonApiCall<Mod> {

    /**
     * The first page of all mods comes back as a paginator rather than a list.
     */
    public JsonApiPaginator<Mod, AbstractJsonApiCall<Mod>> getAll(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return sendAndCreatePaginator(getService().getAll(getValidIncludes(includes)));
    }

    /**
     * get() takes the single Mod out of the JSONAPIDocument.
     */
    public Mod getById(String id, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return sendAndCreate(getService().getById(id, getValidIncludes(includes))).get();
    }

    /*
    GET HELPERS
     */
    @Override
    public JsonApiPaginator<Mod, AbstractJsonApiCall<Mod>> getPaginatorByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Fetches a list of mods from an arbitrary URL, with includes passed through
        // getValidIncludes.
        return sendAndCreatePaginator(getService().getMultipleFromUrl(url, getValidIncludes(includes)));
    }

    @Override
    public JSONAPIDocument<ArrayList<Mod>> getRawByUrl(final String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // null includes: the raw request carries no include list.
        return send(getService().getMultipleFromUrl(url, null));
    }

    @Override
    public ArrayList<String> getValidIncludesItems() {
        return validIncludes;
    }

    @Override
    public Mod getByUrl(final String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Same unwrap as getById, but the address is a full URL rather than an id.
        return sendAndCreate(getService().getFromUrl(url, getValidIncludes(includes))).get();

    }

    /**
     * The report body is sent to the mod identified by modId, and no response data is returned.
     */
    public void sendReport(String modId, PostModReport body) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        String strBody = gson.toJson(body);
        final RequestBody rBody = RequestBody.create(MediaType.parse("application/json"), strBody);
        sendAndCreateVoid(getService().sendReport(modId, rBody));
    }

    /**
     * This overload is picked at compile time when the argument's static type is PostModRating.
     */
    public void sendReview(String modId, PostModRating body) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Only logs that a review send has started; it runs before serialization, so it appears
        // even if the send fails.
        log.d("ModF", "Mod sendReview ");

        String strBody = gson.toJson(body);
        final RequestBody rBody = RequestBody.create(MediaType.parse("application/json"), strBody);
        // Both sendReview overloads call the same service method; only the serialized body
        // differs.
        sendAndCreateVoid(getService().sendReview(modId, rBody));
    }

    /**
     * This overload is taken for PostModRatingReview bodies, and its JSON goes to the same
     * sendReview endpoint.
     */
    public void sendReview(String modId, PostModRatingReview body) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        String strBody = gson.toJson(body);
        final RequestBody rBody = RequestBody.create(MediaType.parse("application/json"), strBody);
        sendAndCreateVoid(getService().sendReview(modId, rBody));
    }


    /*
    SERVICE
     */

    @Override
    public ModService getService() {
        // Each call builds a new ModService proxy from the JSON:API Retrofit instance.
        return Client.getJsonApiRetrofitInstance().create(ModService.class);
    }


    /*
    DEFINE VALID OPTIONAL PARAMS AND VALID INCLUDES
     */

    private final ArrayList<String> validIncludes = new ArrayList<String>() {{


    }};
}
