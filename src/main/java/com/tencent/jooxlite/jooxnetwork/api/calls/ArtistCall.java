/*
 * Maps artist operations onto an ArtistService built from the shared JSON:API Retrofit instance
 * and hands each prepared Retrofit call to an inherited send helper. Lookups that can return many
 * artists come back as paginators. Single lookups unwrap one artist from the JSON:API document.
 * The subscription add and delete methods serialise a body to JSON and return nothing, and the
 * subscription check reduces the response to a boolean. Requested includes go through the
 * inherited getValidIncludes before each service call, except in the raw url fetch.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.body.GenericBody;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.ArtistService;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ArtistCall extends AbstractJsonApiCall<Artist> {

    /**
     * Double-brace initialisation: an anonymous ArrayList subclass whose instance initializer adds
     * the lone entry, so the list starts with exactly "albums". Only the reference is final; the
     * list stays mutable, and getValidIncludesItems hands out this same instance.
     */
    private final ArrayList<String> validIncludes = new ArrayList<String>() {{
        add("albums");
    }};

    /**
     * Get the valid include values
     *
     * @return valid includes
     */
    @Override
    public ArrayList<String> getValidIncludesItems() {
        return validIncludes;
    }

    public void addToSubscribedArtists(GenericBody body)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // The inherited gson turns the body into JSON text, and the parsed media type makes OkHttp
        // send it as application/json.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                gson.toJson(body)
        );
        // No value comes back to the caller; any exception thrown by sendAndCreateVoid propagates
        // unchanged.
        sendAndCreateVoid(getService().addtoSubscribedArtists(requestBody));
    }

    public void deleteFromSubscribedArtists(GenericBody body)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                gson.toJson(body)
        );
        // Same request shape as addToSubscribedArtists, sent to the delete endpoint instead.
        sendAndCreateVoid(getService().deleteFromSubscribedArtists(requestBody));
    }

    public JsonApiPaginator<Artist, AbstractJsonApiCall<Artist>> getByAlbumId(String id, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // The filtered includes go with the album id into the query, and the result is wrapped in
        // a paginator whose second type parameter is this call type.
        return sendAndCreatePaginator(getService().getByAlbumId(id, getValidIncludes(includes)));
    }

    public JsonApiPaginator<Artist, AbstractJsonApiCall<Artist>> getByCategoryId(String id, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        return sendAndCreatePaginator(getService().getByCategoryId(id, getValidIncludes(includes)));
    }

    public Artist getById(String id, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // sendAndCreate yields a single-resource document, and the next line's get() unwraps the
        // artist it holds.
        JSONAPIDocument<Artist> response = sendAndCreate(getService().getById(id, getValidIncludes(includes)));
        return (response.get());
    }

    public JsonApiPaginator<Artist, AbstractJsonApiCall<Artist>> getByTagId(String id, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        return sendAndCreatePaginator(getService().getByTagId(id, getValidIncludes(includes)));
    }

    public JsonApiPaginator<Artist, AbstractJsonApiCall<Artist>> getByTrackId(String id, String[] includes)
            throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return sendAndCreatePaginator(getService().getByTrackId(id, getValidIncludes(includes)));
    }

    public JsonApiPaginator<Artist, AbstractJsonApiCall<Artist>> getHot(String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        return sendAndCreatePaginator(getService().getHot(getValidIncludes(includes)));
    }

    @Override
    public JsonApiPaginator<Artist, AbstractJsonApiCall<Artist>> getPaginatorByUrl(String url, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // The given url is used as is, not built from an id, and the result becomes a fresh
        // paginator just like the id-based lookups.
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
    public JSONAPIDocument<ArrayList<Artist>> getRawByUrl(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Unlike getPaginatorByUrl, passes null for includes without calling getValidIncludes and
        // returns the document itself rather than a paginator.
        return send(getService().getMultipleFromUrl(url, null));
    }

    public JsonApiPaginator<Artist, AbstractJsonApiCall<Artist>> getRecommended(String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        return sendAndCreatePaginator(getService().getRecommended(getValidIncludes(includes)));
    }

    public JsonApiPaginator<Artist, AbstractJsonApiCall<Artist>> getRelatedArtists(String id, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // The id names the artist whose related artists are requested; it is passed to the service
        // unchanged.
        return sendAndCreatePaginator(getService().getRelatedArtists(id, getValidIncludes(includes)));
    }

    public JsonApiPaginator<Artist, AbstractJsonApiCall<Artist>> getSubscribedArtists(String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        return sendAndCreatePaginator(getService().getSubscribedArtists(getValidIncludes(includes)));
    }

    public boolean isSubscribedToArtist(String id)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // The boolean comes from sendAndCheckResponseCode judging the response, not from a parsed
        // artist body.
        return sendAndCheckResponseCode(getService().isSubscribedToArtist(id));
    }

    /**
     * Get artist by url
     *
     * @param url      resource url
     * @param includes artist includes
     * @return Artist
     * @throws IOException i/o exception
     */
    @Override
    public Artist getByUrl(String url, String[] includes)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        JSONAPIDocument<Artist> response = sendAndCreate(getService().getFromUrl(url, getValidIncludes(includes)));
        return response.get();
    }


    /**
     * Return the service for this call
     *
     * @return The artist service
     */
    @Override
    public ArtistService getService() {
        // Calls create on the shared JSON:API Retrofit instance every time, so each request method
        // above gets its service object through this call.
        return Client.getJsonApiRetrofitInstance().create(ArtistService.class);
    }
}
