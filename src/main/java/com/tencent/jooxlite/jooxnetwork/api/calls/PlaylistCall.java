/*
 * Turns playlist requests into PlaylistService calls and passes each Retrofit call to a helper
 * inherited from AbstractJsonApiCall. Reads run the caller's include names through
 * getValidIncludes and return one Playlist, a JsonApiPaginator or a raw document. Subscription
 * changes send a Gson-serialized GenericBody and return nothing, and the subscription check
 * returns a boolean. Every request method asks getService for the service itself, so the calls
 * need no set-up order.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.body.GenericBody;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.PlaylistService;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * Retrieves the data from the server for the Playlist resource.
 */
public class PlaylistCall extends AbstractJsonApiCall<Playlist> {

    // To get this valid includes from the server
    private final ArrayList<String> validIncludes = new ArrayList<String>() {};

    // Add current user to a playlist
    public void addToSubscribedPlaylists(GenericBody genericBody) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Gson serializes the body and OkHttp tags it as application/json; because that type names
        // no charset, OkHttp encodes the text as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(genericBody));
        // Nothing is returned, so a caller has no value to check and must rely on the declared
        // exceptions to detect a failed request.
        this.sendAndCreateVoid(getService().addToSubscribedPlaylists(body));
    }

    // Delete current user from a playlist
    public void deleteFromSubscribedPlaylists(GenericBody genericBody) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(genericBody));
        // Builds the body exactly as the subscribe call does; only the service endpoint differs.
        this.sendAndCreateVoid(getService().deleteFromSubscribedPlaylists(body));
    }

    // Get all playlists
    public JsonApiPaginator<Playlist, AbstractJsonApiCall<Playlist>> getAll(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.sendAndCreatePaginator(getService().getAll(this.getValidIncludes(includes)));
    }

    // Get a playlist by id
    public Playlist getById(String playlistId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // .get() takes the single Playlist out of what sendAndCreate returns; the id is passed as
        // given, with no check for null or empty.
        return this.sendAndCreate(getService().getById(playlistId, this.getValidIncludes(includes))).get();
    }

    //Get a playlist by tag id
    public JsonApiPaginator<Playlist, AbstractJsonApiCall<Playlist>> getByTagId(String id, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.sendAndCreatePaginator(getService().getByTagId(id, this.getValidIncludes(includes)));
    }

    @Override
    public JsonApiPaginator<Playlist, AbstractJsonApiCall<Playlist>> getPaginatorByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Takes a full URL instead of an id, so any URL the caller holds is requested with the
        // same include handling as getAll.
        return this.sendAndCreatePaginator(getService().getMultipleFromUrl(url, this.getValidIncludes(includes)));
    }

    @Override
    public JSONAPIDocument<ArrayList<Playlist>> getRawByUrl(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Passes null instead of calling getValidIncludes, and returns the document from send
        // without wrapping it in a paginator.
        return this.send(getService().getMultipleFromUrl(url, null));
    }

    // Get current user's subscribed playlists
    public JsonApiPaginator<Playlist, AbstractJsonApiCall<Playlist>> getSubscribedPlaylists(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.sendAndCreatePaginator(getService().getSubscribedPlaylists(this.getValidIncludes(includes)));
    }

    @Override
    public ArrayList<String> getValidIncludesItems() {
        // The anonymous ArrayList subclass adds no elements, so this list is empty.
        return validIncludes;
    }

    // Check if a playlist is in current user's subscribed playlists
    public boolean isSubscribedToPlaylist(String playlistId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The answer comes from sendAndCheckResponseCode rather than from a parsed Playlist.
        return this.sendAndCheckResponseCode(getService().isSubscribedToPlaylist(playlistId));
    }

    @Override
    public Playlist getByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.sendAndCreate(getService().getFromUrl(url, this.getValidIncludes(includes))).get();
    }

    @Override
    public PlaylistService getService() {
        // Retrofit builds a new PlaylistService proxy on each call; the class keeps no reference
        // to it.
        return Client.getJsonApiRetrofitInstance().create(PlaylistService.class);
    }
}
