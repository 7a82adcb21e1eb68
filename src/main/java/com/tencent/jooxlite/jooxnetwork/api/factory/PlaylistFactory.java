/*
 * Fetches playlists through PlaylistCall and fills in the related data that the caller asks for.
 * Each read method gets a single playlist or a paginator from a new call object. It then runs the
 * result through populate, either directly or through the inherited populatePaginated, passing the
 * same inclusions array. The subscribe and unsubscribe overloads all reduce their input to a list
 * of ids, and one method per direction sends them as a single request body. populate loads tracks
 * on a separate thread and joins it, so callers block until that loader ends.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.body.GenericBody;
import com.tencent.jooxlite.jooxnetwork.api.calls.AbstractJsonApiCall;
import com.tencent.jooxlite.jooxnetwork.api.calls.PlaylistCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.model.Tag;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;

import app.http.task.PlaylistTracksPaginatorLoader;

import java.io.IOException;
import java.util.ArrayList;

public class PlaylistFactory extends AbstractPaginatedJsonApiFactory<Playlist> {
    private static final String TAG = "PlaylistFactory";

    /**
     * Keys the caller may put in an inclusions array; populate in this class checks only
     * INCLUDE_TRACKS and passes the whole array on to the track loader.
     */
    public static final String INCLUDE_TRACKS = "tracks";
    public static final String INCLUDE_TRACK_ARTISTS = "artists";
    public static final String INCLUDE_TRACK_ALBUMS = "albums";
    public static final String INCLUDE_TRACK_FILES = "files";

    /**
     * Resource type attached to every id in the subscription add and remove bodies.
     */
    public static final String API_TYPE = "playlists";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    @Override
    public PaginatorInterface<Playlist> getAll() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Uses an empty array rather than null, so "no inclusions" reaches getAll(String[]) as a
        // real array.
        return this.getAll(new String[]{});
    }

    @Override
    public PaginatorInterface<Playlist> getAll(String[] inclusions) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The paginator is populated with the same inclusions before it is returned, so callers
        // receive playlists with their extras already requested.
        JsonApiPaginator<Playlist, AbstractJsonApiCall<Playlist>> paginator = this.getCall().getAll(inclusions);
        this.populatePaginated(paginator, inclusions);
        return paginator;
    }

    public ArrayList<Playlist> getAllAsArray() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.getAllAsArray(null);
    }

    public ArrayList<Playlist> getAllAsArray(String[] inclusions) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<Playlist, AbstractJsonApiCall<Playlist>> paginator = this.getCall().getAll(inclusions);
        // Unlike getAll, this does not call populatePaginated here; the inherited getAll overload
        // turns the paginator into the list.
        return super.getAll(paginator, inclusions);
    }

    public Playlist getById(String id) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.getById(id, null);
    }

    public Playlist getById(String id, String[] inclusions) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The inclusions go to the request and then to populate; populate starts track loading
        // only if the response left the tracks unset.
        Playlist playlist = this.getCall().getById(id, inclusions);
        this.populate(playlist, inclusions);
        return playlist;
    }

    public PaginatorInterface<Playlist> getByTag(Tag tag) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Reads tag.getId() first, so a null tag throws before any request is made.
        return this.getByTagId(tag.getId(), null);
    }

    public PaginatorInterface<Playlist> getByTag(Tag tag, String[] inclusions) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.getByTagId(tag.getId(), inclusions);
    }

    public PaginatorInterface<Playlist> getByTagId(String tagId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.getByTagId(tagId, null);
    }

    public PaginatorInterface<Playlist> getByTagId(String tagId, String[] inclusions) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<Playlist, AbstractJsonApiCall<Playlist>> paginator = this.getCall().getByTagId(tagId, inclusions);
        this.populatePaginated(paginator, inclusions);
        return paginator;
    }

    public PaginatorInterface<Playlist> getSubscribedPlaylists() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.getSubscribedPlaylists(null);
    }

    public PaginatorInterface<Playlist> getSubscribedPlaylists(String[] inclusions) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<Playlist, AbstractJsonApiCall<Playlist>> paginator = this.getCall().getSubscribedPlaylists(inclusions);
        this.populatePaginated(paginator, inclusions);
        return paginator;
    }

    public int getSubscriberCount(String id) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Performs a full getById with no inclusions just to read one field, so each call costs
        // one playlist request.
        return this.getById(id).getSubscriberCount();
    }

    public void addPlaylistIdToSubscribedPlaylists(String id) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // A single id is wrapped in a list so single and bulk subscribes share one body-building
        // path.
        ArrayList<String> ids = new ArrayList<>();
        ids.add(id);
        this.addPlaylistIdsToSubscribedPlaylists(ids);
    }

    public void addPlaylistIdsToSubscribedPlaylists(ArrayList<String> ids) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Builds one body entry per id, each tagged with API_TYPE, and sends them in one request.
        // For ["a","b"] the body holds two "playlists" entries. An empty list still sends the
        // request with no entries. A repeated id is added twice.
        GenericBody idsBody = new GenericBody();
        for (String id : ids) {
            idsBody.add(PlaylistFactory.API_TYPE, id);
        }
        this.getCall().addToSubscribedPlaylists(idsBody);
    }

    public void addPlaylistToSubscribedPlaylists(Playlist playlist) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(playlist.getId());
        this.addPlaylistIdsToSubscribedPlaylists(ids);
    }

    public void addPlaylistToSubscribedPlaylists(ArrayList<Playlist> playlists) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<String> ids = new ArrayList<>();
        for (Playlist playlist : playlists) {
            ids.add(playlist.getId());
        }
        this.addPlaylistIdsToSubscribedPlaylists(ids);
    }

    public void removePlaylistFromSubscribedPlaylists(Playlist playlist) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Playlist objects are reduced to their ids, so only getId() matters here.
        ArrayList<String> ids = new ArrayList<>();
        ids.add(playlist.getId());
        this.removePlaylistIdsFromSubscribedPlaylists(ids);
    }

    public void removePlaylistFromSubscribedPlaylists(ArrayList<Playlist> playlists) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<String> ids = new ArrayList<>();
        for (Playlist playlist : playlists) {
            ids.add(playlist.getId());
        }
        this.removePlaylistIdsFromSubscribedPlaylists(ids);
    }

    public void removePlaylistIdFromSubscribedPlaylists(String id) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<String> idList = new ArrayList<>();
        idList.add(id);
        this.removePlaylistIdsFromSubscribedPlaylists(idList);
    }

    public void removePlaylistIdsFromSubscribedPlaylists(ArrayList<String> playlistIds) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Mirror of the add path: one entry per id under API_TYPE, then a single delete request.
        // An empty list still issues the call.
        GenericBody idsBody = new GenericBody();
        for (String id : playlistIds) {
            idsBody.add(PlaylistFactory.API_TYPE, id);
        }

        this.getCall().deleteFromSubscribedPlaylists(idsBody);
    }

    public Boolean isSubscribedToPlaylist(Playlist playlist) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.isSubscribedToPlaylist(playlist.getId());
    }

    public Boolean isSubscribedToPlaylist(String playlistId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        PlaylistCall call = this.getCall();
        // The answer comes entirely from the call layer; no cached subscription state is kept in
        // this factory.
        return call.isSubscribedToPlaylist(playlistId);
    }

    @Override
    public void populate(Playlist playlist, String[] inclusions) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Collects started loader threads so that all of them are joined before populate returns.
        ArrayList<Thread> threads = new ArrayList<>();

        // Tracks are loaded only when requested and still absent, so a playlist whose response
        // already carried tracks is not fetched again.
        if (this.includeContains(inclusions, PlaylistFactory.INCLUDE_TRACKS) && playlist.getTracks() == null) {
            // The loader receives the whole inclusions array, not just the tracks key.
            PlaylistTracksPaginatorLoader loader = new PlaylistTracksPaginatorLoader(playlist, inclusions);
            Thread trackPaginatorThread = new Thread(loader);
            trackPaginatorThread.start();
            threads.add(trackPaginatorThread);
        }

        // Wait for every loader thread before returning the populated playlist
        for (Thread thread : threads) {
            try {
                // An interrupt is logged and the loop moves on to the next thread, so populate can
                // return before that loader has finished.
                thread.join();
            } catch (InterruptedException ex) {
                log.e(PlaylistFactory.TAG, "populatePaginated: Thread interrupted", ex);
            }
        }
    }

    @Override
    public PlaylistCall getCall() {
        // A new PlaylistCall is created on each use, so no call object is shared between requests.
        return new PlaylistCall();
    }
}
