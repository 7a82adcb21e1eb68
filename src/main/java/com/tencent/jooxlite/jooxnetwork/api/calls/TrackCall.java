/*
 * Wraps every TrackService operation: paginated track lists by album, artist, chart, playlist,
 * personal playlist or favourites; a single track by id or URL; and changes to favourites and
 * personal playlists. Read methods send the caller's include names through getValidIncludes, which
 * returns albums and artists. Write methods serialize a GenericBody with Gson into a JSON body and
 * return nothing. The favourites check returns a Boolean taken from the response code.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.body.GenericBody;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.TrackService;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * Retrieves the data from the server for the Track resource.
 */
public class TrackCall extends AbstractJsonApiCall<Track> {

    // To get this valid includes from the server
    private final ArrayList<String> validIncludes = new ArrayList<String>() {
        {
            // albums and artists are the only two entries in this list, and getValidIncludesItems
            // returns it.
            add("albums");
            add("artists");
        }
    };

    // add Track To My Favourites
    public void addTrackToMyFavourites(GenericBody body) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Gson output is sent as application/json; since no charset is named, OkHttp uses UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(body));
        // Nothing comes back, so callers must rely on the declared exceptions to detect a failure.
        this.sendAndCreateVoid(getService().addTrackToMyFavourites(requestBody));
    }

    // Add a track to a personal playlist
    public void addTrackToPersonalPlaylist(String personalPlaylistId, GenericBody body) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Same body handling as addTrackToMyFavourites, split into two steps; the playlist id
        // travels separately from the body.
        String serializedResponse = gson.toJson(body);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), serializedResponse);
        this.sendAndCreateVoid(getService().addTrackToPersonalPlaylist(personalPlaylistId, requestBody));
    }

    // Get tracks by album id
    public JsonApiPaginator<Track, AbstractJsonApiCall<Track>> getByAlbumId(String albumId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Each of the getBy… list methods follows this pattern: the id is passed as given,
        // includes are run through getValidIncludes, and the result is a JsonApiPaginator.
        return this.sendAndCreatePaginator(getService().getByAlbumId(albumId, this.getValidIncludes(includes)));
    }

    // Get tracks by artist id
    public JsonApiPaginator<Track, AbstractJsonApiCall<Track>> getByArtistId(String artistId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.sendAndCreatePaginator(getService().getByArtistId(artistId, this.getValidIncludes(includes)));
    }

    // Get tracks by chart id
    public JsonApiPaginator<Track, AbstractJsonApiCall<Track>> getByChartId(String chartId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.sendAndCreatePaginator(getService().getByChartId(chartId, this.getValidIncludes(includes)));
    }

    // Get track by Id
    public Track getById(String trackId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The only id-based read that returns a single Track; .get() unwraps it from the
        // sendAndCreate result.
        return this.sendAndCreate(getService().getById(trackId, this.getValidIncludes(includes))).get();
    }

    // Get tracks by personalPlaylistId
    public JsonApiPaginator<Track, AbstractJsonApiCall<Track>> getByPersonalPlaylistId(String personalPlaylistId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.sendAndCreatePaginator(getService().getByPersonalPlaylistId(personalPlaylistId, this.getValidIncludes(includes)));
    }

    // Get tracks by playlist id
    public JsonApiPaginator<Track, AbstractJsonApiCall<Track>> getByPlaylistId(String playlistId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.sendAndCreatePaginator(getService().getByPlaylistId(playlistId, this.getValidIncludes(includes)));
    }

    // get tracks from my favourites
    public JsonApiPaginator<Track, AbstractJsonApiCall<Track>> getFromMyFavourites(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Takes no id, because the favourites belong to the current user.
        return this.sendAndCreatePaginator(getService().getFromMyFavourites(this.getValidIncludes(includes)));
    }

    @Override
    public JsonApiPaginator<Track, AbstractJsonApiCall<Track>> getPaginatorByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Uses the collection endpoint with the same include handling as the getBy… methods.
        return this.sendAndCreatePaginator(getService().getMultipleFromUrl(url, this.getValidIncludes(includes)));
    }

    @Override
    public JSONAPIDocument<ArrayList<Track>> getRawByUrl(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Passes null as the includes and returns the send result without a paginator.
        return this.send(getService().getMultipleFromUrl(url, null));
    }

    @Override
    public ArrayList<String> getValidIncludesItems() {
        // getValidIncludesItems returns the albums/artists list defined above.
        return validIncludes;
    }

    // Is Track in My Favourites?
    public Boolean isTrackInMyFavourites(String trackId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Calls the service method isTrackInFavourites; the result comes from
        // sendAndCheckResponseCode rather than from a parsed Track.
        return this.sendAndCheckResponseCode(getService().isTrackInFavourites(trackId));
    }

    // Remove track from my favourites
    public void removeTrackFromMyFavourites(GenericBody body) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(body));
        // Mirrors addTrackToMyFavourites, with the same kind of body sent to the remove endpoint.
        this.sendAndCreateVoid(getService().removeTrackFromMyFavourites(requestBody));
    }

    // remove track from personal playlist
    public void removeTrackFromPersonalPlaylist(String personalPlaylistId, GenericBody body) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(body));
        // Mirrors addTrackToPersonalPlaylist; the playlist id goes as a separate argument next to
        // the body.
        this.sendAndCreateVoid(getService().removeTrackFromPersonalPlaylist(personalPlaylistId, requestBody));
    }

    @Override
    public Track getByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Single-resource URL read that uses getFromUrl; .get() unwraps the Track.
        return this.sendAndCreate(getService().getFromUrl(url, this.getValidIncludes(includes))).get();
    }

    @Override
    public TrackService getService() {
        // A new TrackService proxy is created on each call; none is stored.
        return Client.getJsonApiRetrofitInstance().create(TrackService.class);
    }
}
