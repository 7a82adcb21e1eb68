/*
 * Runs a search query and enriches its results. getSearchResults always adds the direct-matches
 * and search-results keys to the caller's inclusions, then sends the query. populate prepares the
 * result object and enriches both the direct-match section and the general result section.
 * populateResult starts one loader thread per playlist, track or album, depending on the keys
 * present, and joins them all, so a search blocks until every loader ends.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.calls.PopularSearchCall;
import com.tencent.jooxlite.jooxnetwork.api.calls.SearchResultsCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Album;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.model.PopularSearch;
import com.tencent.jooxlite.jooxnetwork.api.model.SearchResults;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;

import app.http.task.AlbumArtistsLoader;
import app.http.task.PlaylistTracksLoader;
import app.http.task.TrackArtistsAlbumsLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class SearchFactory extends AbstractJsonApiFactory<SearchResults> {

    private static final String TAG = "SearchFactory";

    /**
     * These two keys are appended to every search, whatever the caller passes.
     */
    public static final String INCLUDE_DIRECT_MATCHES = "direct-matches";
    public static final String INCLUDE_SEARCH_RESULTS = "search-results";

    public static final String INCLUDE_PLAYLIST_TRACKS = "playlist.track";
    public static final String INCLUDE_ALBUM_ARTISTS = "album.artists";
    public static final String INCLUDE_TRACK_ARTISTS = "track.artists";
    public static final String INCLUDE_TRACK_FILES = "files";

    public SearchResults getSearchResults(String searchTerm) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.getSearchResults(searchTerm, null);
    }

    public ArrayList<PopularSearch> getPopularSearchTerms() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Popular terms use their own call with null inclusions and skip populate entirely.
        PopularSearchCall call = new PopularSearchCall();
        return call.getAll(null);
    }

    public SearchResults getSearchResults(String searchTerm, String[] inclusions) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Copies the caller's array into a mutable list; null becomes an empty list. For example,
        // ["album.artists"] becomes ["album.artists","direct-matches","search-results"]. A caller
        // who already passed either forced key ends up with it twice.
        ArrayList<String> inclusionList = inclusions == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(inclusions));
        inclusionList.add(SearchFactory.INCLUDE_DIRECT_MATCHES);
        inclusionList.add(SearchFactory.INCLUDE_SEARCH_RESULTS);
        // toArray() yields Object[]; copyOf with String[].class produces the String[] that the
        // call and populate expect.
        String[] finalIncludes = Arrays.copyOf(inclusionList.toArray(), inclusionList.size(), String[].class);
        SearchResults results = this.getCall().query(searchTerm, finalIncludes);
        // populate gets the final array, so it sees both the caller's keys and the forced ones.
        this.populate(results, finalIncludes);
        return results;
    }

    @Override
    public void populate(SearchResults searchResults, String[] inclusions) {
        searchResults.primeData();
        // The same inclusions are applied to both sections, so each section starts its own set of
        // loader threads.
        this.populateResult(searchResults.getDirectMatches(), inclusions);
        this.populateResult(searchResults.getResults(), inclusions);
    }

    public void populateResult(SearchResults.Results results, String[] inclusions) {
        // Threads from all three branches go into one list and are joined together at the end, so
        // playlist, track and album loaders run at the same time. For 5 playlists, 10 tracks and 3
        // albums with all keys present, 18 threads are started.
        ArrayList<Thread> threads = new ArrayList<>();
        if (this.includeContains(inclusions, SearchFactory.INCLUDE_PLAYLIST_TRACKS)) {
            ArrayList<Playlist> playlists = results.getPlaylists();
            for (Playlist playlist : playlists) {
                PlaylistTracksLoader tracksLoader = new PlaylistTracksLoader(playlist);
                Thread tracksLoaderThread = new Thread(tracksLoader);
                tracksLoaderThread.start();
                threads.add(tracksLoaderThread);
            }
        }

        if (this.includeContains(inclusions, SearchFactory.INCLUDE_TRACK_ARTISTS)) {
            // One ArtistFactory and one AlbumFactory are shared by every track loader in this
            // section.
            ArtistFactory artistFactory = new ArtistFactory();
            AlbumFactory albumFactory = new AlbumFactory();
            ArrayList<Track> tracks = results.getTracks();
            for (Track track : tracks) {
                // The "track.artists" key starts a loader that is handed both an artist factory
                // and an album factory.
                TrackArtistsAlbumsLoader loader = new TrackArtistsAlbumsLoader(track, artistFactory, albumFactory);
                Thread albumArtistsThread = new Thread(loader);
                albumArtistsThread.start();
                threads.add(albumArtistsThread);
            }
        }

        if (this.includeContains(inclusions, SearchFactory.INCLUDE_ALBUM_ARTISTS)) {
            // The album branch creates its own ArtistFactory, separate from the one used by the
            // track branch.
            ArtistFactory artistFactory = new ArtistFactory();
            ArrayList<Album> albums = results.getAlbums();
            for (Album album : albums) {
                AlbumArtistsLoader artistsLoader = new AlbumArtistsLoader(album, artistFactory);
                Thread artistsThread = new Thread(artistsLoader);
                artistsThread.start();
                threads.add(artistsThread);
            }
        }

        // Wait for every loader thread before returning
        for (Thread thread : threads) {
            try {
                // On interrupt, the loop logs and moves on to the next thread, so this method may
                // return while that loader is still running.
                thread.join();
            } catch (InterruptedException ex) {
                log.e(SearchFactory.TAG, "populatePaginated: Thread interrupted", ex);
            }
        }
    }

    @Override
    public SearchResultsCall getCall() {
        // A new SearchResultsCall is created for each query.
        return new SearchResultsCall();
    }
}
