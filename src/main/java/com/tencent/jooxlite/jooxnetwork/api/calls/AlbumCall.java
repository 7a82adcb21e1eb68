package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.body.GenericBody;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.AlbumService;
import com.tencent.jooxlite.jooxnetwork.api.model.Album;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class AlbumCall extends AbstractJsonApiCall<Album> {

    /**
     * Empty list, so getValidIncludes always returns null for albums and any includes passed in
     * are dropped.
     */
    private final ArrayList<String> validIncludes = new ArrayList<String>() {
    };

    /**
     * To add a album to subscribed albums list
     *
     * @param entity The album to add
     */
    public void addToSubscribedAlbums(GenericBody entity) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The GenericBody is written with Gson; with the no argument constructor and no add calls,
        // the data list is sent empty.
        RequestBody req = RequestBody.create(MediaType.parse("application/json"), gson.toJson(entity));
        this.sendAndCreateVoid(this.getService().addToSubscribedAlbums(req));
    }

    /**
     * To delete a album from subscribed albums list
     *
     * @param entity The album to remove
     */
    public void deleteFromSubscribedAlbums(GenericBody entity) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        RequestBody req = RequestBody.create(MediaType.parse("application/json"), gson.toJson(entity));
        this.sendAndCreateVoid(this.getService().deleteFromSubscribedAlbums(req));
    }

    /**
     * Fetches Album entities of an artist
     *
     * @param artistId The id of the Artist
     */
    public JsonApiPaginator<Album, AbstractJsonApiCall<Album>> getByArtistId(String artistId,
                                                                             String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.sendAndCreatePaginator(this.getService().getByArtistId(artistId, this.getValidIncludes(includes)));
    }

    /**
     * Fetches a Album entity
     *
     * @param albumId The id of the Album
     */
    public Album getById(String albumId,
                         String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The a field of the response document is returned, which is the album itself.
        return this.sendAndCreate(this.getService().getById(albumId, this.getValidIncludes(includes))).get();
    }

    /**
     * Fetches Album entities of a track
     *
     * @param trackId The id of the Track
     */
    public JsonApiPaginator<Album, AbstractJsonApiCall<Album>> getByTrackId(String trackId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.sendAndCreatePaginator(this.getService().getByTrackId(trackId, this.getValidIncludes(includes)));
    }

    @Override
    public Album getByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.sendAndCreate(this.getService().getFromUrl(url, this.getValidIncludes(includes))).get();
    }

    @Override
    public JsonApiPaginator<Album, AbstractJsonApiCall<Album>> getPaginatorByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.sendAndCreatePaginator(this.getService().getMultipleFromUrl(url, this.getValidIncludes(includes)));
    }

    @Override
    public JSONAPIDocument<ArrayList<Album>> getRawByUrl(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Sends the request with no includes and returns the whole document rather than a
        // paginator.
        return this.send(this.getService().getMultipleFromUrl(url, null));
    }

    /**
     * Fetches subscribed albums
     */
    public JsonApiPaginator<Album, AbstractJsonApiCall<Album>> getSubscribedAlbums(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.sendAndCreatePaginator(this.getService().getSubscribedAlbums(this.getValidIncludes(includes)));
    }

    @Override
    public AlbumService getService() {
        // A new service proxy is made on each call from the shared JSON API Retrofit instance.
        return Client.getJsonApiRetrofitInstance().create(AlbumService.class);
    }

    @Override
    public ArrayList<String> getValidIncludesItems() {
        return this.validIncludes;
    }

    /**
     * Checks to see if the album has been subscribed to
     *
     * @param albumId The id of the Album to check
     * @return True if subscribed, false if not
     */
    public boolean isSubscribedToAlbum(String albumId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // True for any 2xx response and false for any other code, so a server error also reads as
        // not subscribed.
        return this.sendAndCheckResponseCode(this.getService().isSubscribedToAlbum(albumId));
    }
}
