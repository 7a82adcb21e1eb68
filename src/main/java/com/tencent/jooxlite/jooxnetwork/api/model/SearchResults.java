/*
 * Holds the outcome of a search decoded from a JSON:API "search-results" resource: the search
 * terms plus two relationship lists of mixed models, the direct matches and the general results.
 * primeData must run after decoding and before getDirectMatches, getResults or getSearchResults,
 * which return null until then. It sorts each mixed list into a Results object with one list per
 * model type, and Results is written out by ResultsSerializer.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.tencent.jooxlite.jooxnetwork.api.UrlTypeAdapter;
import com.tencent.jooxlite.jooxnetwork.api.serializer.ResultsSerializer;
import com.tencent.jooxlite.jooxnetwork.api.serializer.SearchResultsSerializer;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@Type("search-results")
@JsonSerialize(using = SearchResultsSerializer.class)
public class SearchResults extends AbstractModel {
    private static final String TAG = "SearchResults";
    /**
     * Public shared Gson with the null-safe URL adapter, nulls kept and HTML left unescaped.
     */
    public static Gson gson = new GsonBuilder().registerTypeAdapter(URL.class, new UrlTypeAdapter().nullSafe()).serializeNulls().disableHtmlEscaping().create();

    @Relationship("directMatches")
    private ArrayList<ModelInterface> directMatches;
    /**
     * Built by primeData from directMatches, not decoded from JSON.
     */
    private Results directMatchesResult;

    @Relationship("searchResults")
    private ArrayList<ModelInterface> searchResults;
    private String searchTerms;
    /**
     * Built by primeData from searchResults and returned by both getResults and getSearchResults.
     */
    private Results results;

    /**
     * Buckets sorted by type. Each list starts empty, so add needs no null check, but the setters
     * can replace a list with null.
     */
    @JsonSerialize(using = ResultsSerializer.class)
    public static class Results {
        public ArrayList<Album> albums = new ArrayList<>();
        public ArrayList<Artist> artists = new ArrayList<>();
        public ArrayList<Track> tracks = new ArrayList<>();
        public ArrayList<Playlist> playlists = new ArrayList<>();
        public HashMap<String, HashMap<String, JsonObject>> map = new HashMap<>();

        public void add(Album album) {
            this.albums.add(album);
        }

        public void add(Artist artist) {
            this.artists.add(artist);
        }

        public void add(Track track) {
            this.tracks.add(track);
        }

        public void add(Playlist playlist) {
            this.playlists.add(playlist);
        }

        public ArrayList<Album> getAlbums() {
            return this.albums;
        }

        public ArrayList<Artist> getArtists() {
            return this.artists;
        }

        public ArrayList<Playlist> getPlaylists() {
            return this.playlists;
        }

        public ArrayList<Track> getTracks() {
            return this.tracks;
        }

        public void setAlbums(ArrayList<Album> albums) {
            this.albums = albums;
        }

        public void setArtists(ArrayList<Artist> artists) {
            this.artists = artists;
        }

        public void setPlaylists(ArrayList<Playlist> playlists) {
            this.playlists = playlists;
        }

        public void setTracks(ArrayList<Track> tracks) {
            this.tracks = tracks;
        }
    }

    public Results getDirectMatches() {
        return this.directMatchesResult;
    }

    public Results getResults() {
        return this.results;
    }

    public Results getSearchResults() {
        return this.results;
    }

    public String getSearchTerms() {
        return this.searchTerms;
    }

    /**
     * Both relationship lists must be non-null. Each call builds fresh Results, so calling it
     * twice replaces the earlier buckets instead of duplicating entries. For example, direct
     * matches of one Artist and two Tracks give an artists list of size 1 and a tracks list of
     * size 2.
     */
    public void primeData() {
        this.directMatchesResult = new Results();
        Iterator matchIterator = this.directMatches.iterator();
        while (matchIterator.hasNext()) {
            primeItem(this.directMatchesResult, (ModelInterface) matchIterator.next());
        }
        this.results = new Results();
        Iterator resultIterator = this.searchResults.iterator();
        while (resultIterator.hasNext()) {
            primeItem(this.results, (ModelInterface) resultIterator.next());
        }
    }

    /**
     * Checks Artist, Album, Track and Playlist in that order and adds the item to the first
     * matching bucket. A null item or any other model type matches none of them and is dropped
     * without notice.
     */
    public void primeItem(Results target, ModelInterface modelInterface) {
        if (modelInterface instanceof Artist) {
            target.add((Artist) modelInterface);
        } else if (modelInterface instanceof Album) {
            target.add((Album) modelInterface);
        } else if (modelInterface instanceof Track) {
            target.add((Track) modelInterface);
        } else if (modelInterface instanceof Playlist) {
            target.add((Playlist) modelInterface);
        }
    }

    @Override
    public String getType() {
        return "search-results";
    }
}
