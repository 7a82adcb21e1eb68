package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.body.PostNewPersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.body.PostUpdatePersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.calls.AbstractJsonApiCall;
import com.tencent.jooxlite.jooxnetwork.api.calls.PersonalPlaylistsCall;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;

import app.http.task.TrackAlbumsLoader;
import app.http.task.TrackArtistsLoader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Personal playlist factory.
 */
public class PersonalPlaylistFactory extends AbstractPaginatedJsonApiFactory<PersonalPlaylist> {
    /**
     * The resource type name used for personal playlists.
     */
    public static final String API_TYPE = "user-playlists";
    private static final String TAG = "PersonalPlaylistsFactor";
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private static PersonalPlaylistFactory factory = null;

    public static String INCLUDE_ARTISTS = "artists";
    public static final String INCLUDE_TRACKS = "tracks";
    public static final String INCLUDE_TRACK_FILES = "tracks.files";
    public static final String INCLUDE_TRACK_ALBUMS = "tracks.albums";
    public static final String INCLUDE_TRACK_ARTISTS = "tracks.artists";

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized PersonalPlaylistFactory getInstance() {
        if (factory == null) {
            factory = new PersonalPlaylistFactory();
        }
        return factory;
    }

    /**
     * Loads tracks only when "tracks" is requested and the playlist has none yet. Artist and album
     * loading then runs on one thread per track for each requested include. Every thread is joined
     * before returning, so the playlist is complete on return.
     */
    @Override
    public void populate(PersonalPlaylist object, String[] includePaths) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArtistFactory artistFactory = new ArtistFactory();
        AlbumFactory albumFactory = new AlbumFactory();

        ArrayList<Thread> populators = new ArrayList<>();

        // Populate tracks
        if (includeContains(includePaths, INCLUDE_TRACKS)) {
            if (object.getTracks() == null) {
                TrackFactory trackFactory = new TrackFactory();
                // Only the page that tracks.get() returns is walked, and related loading starts
                // only for tracks on that page.
                PaginatorInterface<Track> tracks = trackFactory.getPaginatorByUrl(object.getTracksLinks().getRelated().getHref());

                for (Track track : tracks.get()) {
                    if (includeContains(includePaths, INCLUDE_TRACK_ARTISTS)) {
                        Thread artistThread = new Thread(new TrackArtistsLoader(track, artistFactory));
                        artistThread.start();
                        populators.add(artistThread);
                    }

                    if (includeContains(includePaths, INCLUDE_TRACK_ALBUMS)) {
                        Thread artistThread = new Thread(new TrackAlbumsLoader(track, albumFactory));
                        artistThread.start();
                        populators.add(artistThread);
                    }
                }

                object.setTracksPaginator(tracks);
            }
        }

        // If a join is interrupted, it is logged and waiting moves on to the next thread, so one
        // loader may still be running when this returns.
        for (Thread populator : populators) {
            try {
                populator.join();
            } catch (InterruptedException e) {
                log.e(TAG, "populatePaginated: Thread interrupted", e);
            }
        }
    }

    public PersonalPlaylist create(String title) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        PostNewPersonalPlaylist newPersonalPlaylist = new PostNewPersonalPlaylist(title);

        PersonalPlaylist playlist = getCall().create(newPersonalPlaylist);
        return playlist;
    }

    public void deleteByPersonalPlaylist(PersonalPlaylist playlist) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        deleteById(playlist.getId());
    }

    public void deleteById(String id) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        getCall().delete(id);
    }

    @Override
    public PaginatorInterface<PersonalPlaylist> getAll() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // An empty array is passed instead of null, so no related resources are included.
        return getAll(new String[]{});
    }

    public PersonalPlaylist getById(String id) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getById(id, null);
    }

    public void updatePersonalPlaylist(PersonalPlaylist playlist, String title) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        updatePersonalPlaylistById(playlist.getId(), title);
    }

    /**
     * The id goes both in the request path and in the body.
     */
    public void updatePersonalPlaylistById(String id,String title) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        PostUpdatePersonalPlaylist putFavourite = new PostUpdatePersonalPlaylist(id, title);
        getCall().update(id, putFavourite);
    }

    @Override
    public PaginatorInterface<PersonalPlaylist> getAll(String[] includePaths) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Every page is populated with the same include paths before being returned.
        JsonApiPaginator<PersonalPlaylist, AbstractJsonApiCall<PersonalPlaylist>> playlists = getCall().getAll(includePaths);
        populatePaginated(playlists, includePaths);

        return playlists;
    }

    /**
     * With a null includePaths, no tracks are loaded, unless includeContains treats null
     * otherwise.
     */
    public PersonalPlaylist getById(String id, String[] includePaths) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        PersonalPlaylist playlist = getCall().getById(id, includePaths);
        populate(playlist, includePaths);

        return playlist;
    }

    @Override
    public PersonalPlaylistsCall getCall() {
        return new PersonalPlaylistsCall();
    }
}
