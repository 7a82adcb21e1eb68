/*
 * Fetches tracks from the JSON API and fills in the related data a caller asks for. Each lookup
 * builds a fresh TrackCall through getCall and runs the request. It then hands the single Track to
 * populate, or the returned paginator to populatePaginated, with the same includes array, before
 * returning it. Overloads that take a model object or no includes reduce to the id-plus-includes
 * form, passing null for the includes. Playlist edits gather track ids into a GenericBody, one
 * entry per id under the tracks type, and send it in one request. A single shared instance is
 * handed out through getInstance.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.body.GenericBody;
import com.tencent.jooxlite.jooxnetwork.api.calls.AbstractJsonApiCall;
import com.tencent.jooxlite.jooxnetwork.api.calls.TrackCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Album;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.model.Chart;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;

import app.http.task.TrackAlbumsPaginatorLoader;
import app.http.task.TrackArtistsPaginatorLoader;

import java.io.IOException;
import java.util.ArrayList;

public class TrackFactory extends AbstractPaginatedJsonApiFactory<Track> {

    /**
     * Resource type attached to every track id in the add and remove bodies built below.
     */
    public static final String API_TYPE = "tracks";
    /**
     * Names compared against a caller's includes array; populate only checks the albums and
     * artists names, and files is not checked anywhere in this class.
     */
    public static final String INCLUDE_FILES = "files";
    public static final String INCLUDE_ALBUMS = "albums";
    public static final String INCLUDE_ARTISTS = "artists";

    private static final String TAG = "TrackFactory";

    /**
     * Created lazily on first request and then reused; only getInstance assigns it.
     */
    private static TrackFactory trackFactory;

    /**
     * Synchronized so two threads asking at the same moment cannot each see null and build
     * separate instances; after the first call every caller gets the same object.
     */
    public static synchronized TrackFactory getInstance() {
        if (trackFactory == null) {
            trackFactory = new TrackFactory();
        }
        return trackFactory;
    }

    @Override
    public TrackCall getCall() {
        // A new call object per request, so concurrent lookups on the shared factory never share
        // request state.
        return new TrackCall();
    }

    @Override
    public void populate(Track model, String[] includes) {
        // Keeps every loader thread started below so that all of them can be joined before
        // returning.
        ArrayList<Thread> populatePaginatorThreads = new ArrayList<>();

        // If the caller has specified that they would like to retrieve the albums connected to the track, and the object
        // we have doesn't already have it, then we need to retrieve it.
        if (includeContains(includes, INCLUDE_ALBUMS) && model.getAlbums() == null) {
            // The loader receives the model itself and runs on its own thread, so an album fetch
            // and an artist fetch overlap; with both includes asked for, two threads run at once
            // and the wait lasts as long as the slower one.
            Thread albumThread = new Thread(new TrackAlbumsPaginatorLoader(model));
            albumThread.start();
            populatePaginatorThreads.add(albumThread);
        }

        // If the caller has specified that they would like to retrieve the artists connected to the track, and the object
        // we have doesn't already have it, then we need to retrieve it.
        if (includeContains(includes, INCLUDE_ARTISTS) && model.getArtists() == null) {
            Thread artistThread = new Thread(new TrackArtistsPaginatorLoader(model));
            artistThread.start();
            populatePaginatorThreads.add(artistThread);
        }

        // Loop over the created threads and wait for them to finish.
        for (Thread populatePaginatorThread : populatePaginatorThreads) {
            try {
                // Joining makes populate, and every getter that calls it, block its caller until
                // the loaders end, so results are returned already filled in.
                populatePaginatorThread.join();
            } catch (InterruptedException e) {
                // An interrupted wait is only logged and the loop goes on to join the next thread,
                // so no exception reaches the caller and that loader may still be running when
                // populate returns.
                log.e(TAG, "populatePaginated: Thread interrupted", e);
            }
        }
    }

    @Override
    public PaginatorInterface<Track> getAll() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The factory's unfiltered listing is the favourites listing, requested with no includes.
        return getMyFavourites(null);
    }

    public Track getById(String trackId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getById(trackId, null);
    }

    public Track getById(String trackId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The request runs first and populate second, so the loaders work on the track as
        // returned; if the request throws, populate never runs.
        Track track = getCall().getById(trackId, includes);
        populate(track, includes);
        return track;
    }

    @Override
    public PaginatorInterface<Track> getAll(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Issues the same request as getMyFavourites with these includes, then populates it the
        // same way.
        JsonApiPaginator<Track, AbstractJsonApiCall<Track>> trackPaginator = getCall().getFromMyFavourites(includes);
        // The same includes array drives both the server request and the client-side population
        // step.
        populatePaginated(trackPaginator, includes);
        return trackPaginator;
    }

    public PaginatorInterface<Track> getByChartId(String chartId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Every paginated lookup follows this shape: one call method per source, then
        // populatePaginated with the caller's includes.
        JsonApiPaginator<Track, AbstractJsonApiCall<Track>> trackPaginator = getCall().getByChartId(chartId, includes);
        populatePaginated(trackPaginator,includes);
        return trackPaginator;
    }

    public PaginatorInterface<Track> getByAlbumId(String albumId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByAlbumId(albumId, null);
    }

    public PaginatorInterface<Track> getByAlbumId(String albumId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<Track, AbstractJsonApiCall<Track>> trackPaginator = getCall().getByAlbumId(albumId, includes);
        populatePaginated(trackPaginator,includes);
        return trackPaginator;
    }

    public PaginatorInterface<Track> getByChart(Chart chart) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The chart's id is read before any request, so the chart must not be null; no includes
        // are sent or populated.
        return getByChartId(chart.getId(), null);
    }

    public PaginatorInterface<Track> getByChart(Chart chart, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByChartId(chart.getId(), includes);
    }

    public PaginatorInterface<Track> getByChartId(String chartId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByChartId(chartId, null);
    }

    public PaginatorInterface<Track> getByAlbum(Album album) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // As with charts, album, artist and playlist overloads read the model's id first and pass
        // it on unchanged.
        return getByAlbumId(album.getId(), null);
    }

    public PaginatorInterface<Track> getByAlbum(Album album, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByAlbumId(album.getId(), includes);
    }

    public PaginatorInterface<Track> getByArtist(Artist artist) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByArtistId(artist.getId(), null);
    }

    public PaginatorInterface<Track> getByArtist(Artist artist, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByArtistId(artist.getId(), includes);
    }

    public PaginatorInterface<Track> getByArtistId(String artistId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByArtistId(artistId, null);
    }

    public PaginatorInterface<Track> getByArtistId(String artistId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<Track, AbstractJsonApiCall<Track>> trackPaginator = getCall().getByArtistId(artistId, includes);
        populatePaginated(trackPaginator, includes);
        return trackPaginator;
    }

    public PaginatorInterface<Track> getByPlaylist(Playlist playlist) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByPlaylistId(playlist.getId(), null);
    }

    public PaginatorInterface<Track> getByPlaylistId(String playlistId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByPlaylistId(playlistId, null);
    }

    public PaginatorInterface<Track> getByPlaylist(Playlist playlist, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByPlaylistId(playlist.getId(), includes);
    }

    public PaginatorInterface<Track> getByPlaylistId(String playlistId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<Track, AbstractJsonApiCall<Track>> trackPaginator = getCall().getByPlaylistId(playlistId, includes);
        populatePaginated(trackPaginator, includes);
        return trackPaginator;
    }

    public PaginatorInterface<Track> getByPersonalPlaylistId(String playlistId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByPersonalPlaylistId(playlistId, null);
    }

    public PaginatorInterface<Track> getByPersonalPlaylistId(String playlistId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Personal playlists go through a separate call method from ordinary playlists, though the
        // populate step is the same.
        JsonApiPaginator<Track, AbstractJsonApiCall<Track>> trackPaginator = getCall().getByPersonalPlaylistId(playlistId, includes);
        populatePaginated(trackPaginator, includes);
        return trackPaginator;
    }

    public PaginatorInterface<Track> getByPersonalPlaylist(PersonalPlaylist personalPlaylist) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByPersonalPlaylistId(personalPlaylist.getId(), null);
    }

    public PaginatorInterface<Track> getByPersonalPlaylist(PersonalPlaylist personalPlaylist, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByPersonalPlaylistId(personalPlaylist.getId(), includes);
    }

    public void addTrackToPersonalPlaylist(PersonalPlaylist personalPlaylist, Track track) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        addTrackToPersonalPlaylistById(personalPlaylist.getId(), track.getId());
    }

    public void addTrackToPersonalPlaylist(PersonalPlaylist personalPlaylist, ArrayList<Track> tracks) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Ids are collected in list order so the whole batch goes out as one request rather than
        // one request per track.
        ArrayList<String> ids = new ArrayList<String>();

        for (Track track : tracks) {
            ids.add(track.getId());
        }

        addTrackToPersonalPlaylistByIds(personalPlaylist.getId(), ids);
    }

    public void addTrackToPersonalPlaylistById(String playlistId, String trackId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<String> ids = new ArrayList<String>();
        // A single id is wrapped in a one-element list so single and batch adds share one
        // body-building path.
        ids.add(trackId);
        addTrackToPersonalPlaylistByIds(playlistId, ids);
    }

    public void addTrackToPersonalPlaylistByIds(String playlistId, ArrayList<String> trackIds) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        GenericBody postBody = new GenericBody();

        // For ids ["a","b"] this runs add("tracks","a") then add("tracks","b"); an empty list
        // sends a body with no entries, and duplicate ids are not filtered out.
        for (String trackId : trackIds) {
            postBody.add(API_TYPE, trackId);
        }

        // Sent once, after the body holds every id.
        getCall().addTrackToPersonalPlaylist(playlistId, postBody);
    }

    public void deleteTracksForPlaylist(PersonalPlaylist personalPlaylist, Track track) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        deleteTracksForPlaylistById(personalPlaylist.getId(), track.getId());
    }

    public void deleteTracksForPlaylist(PersonalPlaylist personalPlaylist, ArrayList<Track> tracks) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<String> ids = new ArrayList<String>();

        for (Track track : tracks) {
            ids.add(track.getId());
        }

        deleteTracksForPlaylistByIds(personalPlaylist.getId(), ids);
    }

    public void deleteTracksForPlaylistById(String playlistId, String trackId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(trackId);
        deleteTracksForPlaylistByIds(playlistId, ids);
    }

    public void deleteTracksForPlaylistByIds(String playlistId, ArrayList<String> trackIds) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Built exactly like the add body; only the call method differs.
        GenericBody postBody = new GenericBody();

        for (String trackId : trackIds) {
            postBody.add(API_TYPE, trackId);
        }

        // Nothing is returned, so a failed removal surfaces only through the thrown exceptions.
        getCall().removeTrackFromPersonalPlaylist(playlistId, postBody);
    }

    public PaginatorInterface<Track> getMyFavourites() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getMyFavourites(null);
    }

    public PaginatorInterface<Track> getMyFavourites(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Favourites are populated just like every other listing, so asking for albums or artists
        // here starts the same loader threads.
        JsonApiPaginator<Track, AbstractJsonApiCall<Track>> trackPaginator = getCall().getFromMyFavourites(includes);
        populatePaginated(trackPaginator, includes);
        return trackPaginator;
    }
}
