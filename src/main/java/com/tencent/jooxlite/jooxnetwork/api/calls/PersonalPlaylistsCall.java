/*
 * Reads, creates, updates and deletes the user's personal playlists through
 * PersonalPlaylistService. Reads follow the same pattern as the other calls: paginators for lists,
 * sendAndCreate plus get() for single items, send for raw documents. Writes serialize the body
 * object with gson into an application/json request. create returns the stored playlist; update
 * and delete go through sendAndCreateVoid and return nothing.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.body.PostNewPersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.body.PostUpdatePersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.PersonalPlaylistService;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonalPlaylistsCall extends AbstractJsonApiCall<PersonalPlaylist> {

    /**
     * Returns the first page of all playlists as a paginator.
     */
    public JsonApiPaginator<PersonalPlaylist, AbstractJsonApiCall<PersonalPlaylist>> getAll(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return sendAndCreatePaginator(getService().getAll(getValidIncludes(includes)));
    }

    /**
     * get() returns the one PersonalPlaylist held in the document.
     */
    public PersonalPlaylist getById(String id, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return sendAndCreate(getService().getById(id, getValidIncludes(includes))).get();
    }

    /*
    GET HELPERS
     */
    @Override
    public JsonApiPaginator<PersonalPlaylist, AbstractJsonApiCall<PersonalPlaylist>> getPaginatorByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Builds a paginator from a URL that lists playlists, with includes passed through
        // getValidIncludes.
        return sendAndCreatePaginator(getService().getMultipleFromUrl(url, getValidIncludes(includes)));
    }

    @Override
    public JSONAPIDocument<ArrayList<PersonalPlaylist>> getRawByUrl(final String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // null includes mean the raw fetch sends no include list.
        return send(getService().getMultipleFromUrl(url, null));
    }

    @Override
    public ArrayList<String> getValidIncludesItems() {
        return validIncludes;
    }

    @Override
    public PersonalPlaylist getByUrl(final String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Single playlist by full URL, unwrapped with get().
        return sendAndCreate(getService().getFromUrl(url, getValidIncludes(includes))).get();

    }


    /**
     * Only the id and the serialized update body go to the service; nothing is returned.
     */
    public void update(String id, PostUpdatePersonalPlaylist collection) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        String strCollection = gson.toJson(collection);
        // The JSON text from gson becomes an OkHttp body labelled application/json.
        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), strCollection);
        // sendAndCreateVoid drops any response data, so the caller must read the playlist again to
        // see the updated state.
        sendAndCreateVoid(getService().update(id, body));
    }


    /**
     * Unlike update, this returns the created playlist as the server sends it back.
     */
    public PersonalPlaylist create(PostNewPersonalPlaylist collection) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        String strCollection = gson.toJson(collection);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), strCollection);
        // get() unwraps the new playlist from the response document.
        return sendAndCreate(getService().create(body)).get();
    }

    /**
     * No body is sent; the id alone identifies the playlist to remove.
     */
    public void delete(String id) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        sendAndCreateVoid(getService().delete(id));
    }

    /*
    SERVICE
     */

    @Override
    public PersonalPlaylistService getService() {
        // Each call creates a new PersonalPlaylistService proxy from the JSON:API Retrofit
        // instance.
        return Client.getJsonApiRetrofitInstance().create(PersonalPlaylistService.class);
    }


    /*
    DEFINE VALID OPTIONAL PARAMS AND VALID INCLUDES
     */

    private final ArrayList<String> validIncludes = new ArrayList<String>() {{


    }};
}
