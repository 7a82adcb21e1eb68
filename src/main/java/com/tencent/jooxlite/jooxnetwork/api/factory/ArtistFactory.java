/*
 * Fetches and updates artists through the JSON API. Each request builds a fresh ArtistCall via
 * getCall and gets back either one artist or a paginator. Most list results then pass through
 * populatePaginated, which lets populate attach tracks and albums paginators when they are named
 * in includes. Short overloads only reduce a model object to its id, or a missing includes array
 * to null, before forwarding to the two-argument form. Subscription changes collect ids into a
 * GenericBody under the "artists" type and send them in one add or delete request.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.body.GenericBody;
import com.tencent.jooxlite.jooxnetwork.api.calls.AbstractJsonApiCall;
import com.tencent.jooxlite.jooxnetwork.api.calls.ArtistCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Album;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.model.Category;
import com.tencent.jooxlite.jooxnetwork.api.model.Tag;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Inherits populatePaginated and includeContains, which the list methods and populate below depend
 * on.
 */
public class ArtistFactory extends AbstractPaginatedJsonApiFactory<Artist> {
    /**
     * Type name given to every id placed in a subscription add or delete body.
     */
    public static final String API_TYPE = "artists";
    /**
     * Include names that populate recognises; any other include string only reaches the request.
     */
    public static final String INCLUDE_ALBUMS = "albums";
    public static final String INCLUDE_TRACKS = "tracks";
    private static final String TAG = "ArtistFactory";
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * A single id is wrapped in a one-element list so it goes through the same bulk request as a
     * list of ids.
     */
    public void addArtistIdToSubscribedArtists(String artistId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<String> artistIds = new ArrayList<>();
        artistIds.add(artistId);
        addArtistIdsToSubscribedArtists(artistIds);
    }

    /**
     * Each id becomes one "artists"-typed entry, so three ids give one request carrying three
     * entries. An empty list still passes an entry-less body to the call.
     */
    public void addArtistIdsToSubscribedArtists(ArrayList<String> artistIds) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        GenericBody body = new GenericBody();
        for (String artistId : artistIds) {
            body.add(API_TYPE, artistId);
        }
        getCall().addToSubscribedArtists(body);
    }

    public void addArtistToSubscribedArtists(Artist artist) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<String> artistIds = new ArrayList<>();
        artistIds.add(artist.getId());
        addArtistIdsToSubscribedArtists(artistIds);
    }

    /**
     * Without includes, "all" means the user's subscribed artists; this is the same request as
     * getSubscribedArtists(null).
     */
    public PaginatorInterface<Artist> getAll() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getSubscribedArtists(null);
    }

    public PaginatorInterface<Artist> getByAlbum(Album album) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByAlbumId(album.getId(), null);
    }

    public PaginatorInterface<Artist> getByAlbumId(String albumId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByAlbumId(albumId, null);
    }

    public PaginatorInterface<Artist> getByCategory(Category category) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByCategoryId(category.getId(), null);
    }

    public PaginatorInterface<Artist> getByCategoryId(String categoryId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByCategoryId(categoryId, null);
    }

    public Artist getById(String id) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getById(id, null);
    }

    public PaginatorInterface<Artist> getByTag(Tag tag) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByTagId(tag.getId(), null);
    }

    public PaginatorInterface<Artist> getByTagId(String tagId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByTagId(tagId, null);
    }

    /**
     * Despite the name, this takes a Track. The cast pins the null to the String[] parameter of
     * the two-argument String overload.
     */
    public PaginatorInterface<Artist> getByTrackId(Track track) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByTrackId(track.getId(), (String[]) null);
    }

    public PaginatorInterface<Artist> getHotArtists() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getHotArtists(null);
    }

    public PaginatorInterface<Artist> getRecommended() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getRecommended(null);
    }

    /**
     * includes go both into the request and to populatePaginated, so "tracks" or "albums" can
     * trigger follow-up paginators for each related artist.
     */
    public PaginatorInterface<Artist> getRelatedArtists(String artistId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<Artist, AbstractJsonApiCall<Artist>> artists = getCall().getRelatedArtists(artistId, includes);
        populatePaginated(artists, includes);
        return artists;
    }

    public PaginatorInterface<Artist> getSubscribedArtists() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getSubscribedArtists(null);
    }

    /**
     * Fetches the whole artist without includes just to read its follower count.
     */
    public int getSubscriberCount(String artistId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getById(artistId).getFollowerCount();
    }

    public Boolean isSubscribedToArtist(Artist artist) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return isSubscribedToArtist(artist.getId());
    }

    public void removeArtistFromSubscribedArtists(Artist artist) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<String> artistIds = new ArrayList<>();
        artistIds.add(artist.getId());
        removeArtistIdsFromSubscribedArtists(artistIds);
    }

    public void removeArtistIdFromSubscribedArtists(String artistId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<String> artistIds = new ArrayList<>();
        artistIds.add(artistId);
        removeArtistIdsFromSubscribedArtists(artistIds);
    }

    public void removeArtistIdsFromSubscribedArtists(ArrayList<String> artistIds) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        GenericBody body = new GenericBody();
        for (String id : artistIds) {
            body.add(API_TYPE, id);
        }
        getCall().deleteFromSubscribedArtists(body);
    }

    /**
     * Issues the same request as getSubscribedArtists(includes), so the two are interchangeable.
     */
    public PaginatorInterface<Artist> getAll(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<Artist, AbstractJsonApiCall<Artist>> artists = getCall().getSubscribedArtists(includes);
        populatePaginated(artists, includes);
        return artists;
    }

    public PaginatorInterface<Artist> getByAlbum(Album album, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByAlbumId(album.getId(), includes);
    }

    public PaginatorInterface<Artist> getByAlbumId(String albumId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<Artist, AbstractJsonApiCall<Artist>> artists = getCall().getByAlbumId(albumId, includes);
        populatePaginated(artists, includes);
        return artists;
    }

    public PaginatorInterface<Artist> getByCategory(Category category, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByCategoryId(category.getId(), includes);
    }

    public PaginatorInterface<Artist> getByCategoryId(String categoryId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<Artist, AbstractJsonApiCall<Artist>> artists = getCall().getByCategoryId(categoryId, includes);
        populatePaginated(artists, includes);
        return artists;
    }

    /**
     * The single artist is returned as the call produces it and is not passed to populate. Its
     * includes therefore affect only what the request asks for.
     */
    public Artist getById(String id, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getCall().getById(id, includes);
    }

    public PaginatorInterface<Artist> getByTag(Tag tag, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByTagId(tag.getId(), includes);
    }

    public PaginatorInterface<Artist> getByTagId(String tagId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<Artist, AbstractJsonApiCall<Artist>> artists = getCall().getByTagId(tagId, includes);
        populatePaginated(artists, includes);
        return artists;
    }

    public PaginatorInterface<Artist> getByTrackId(Track track, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByTrackId(track.getId(), includes);
    }

    /**
     * A new call object is made on every use, so requests share no state. Overriding this is the
     * one place to swap in another call implementation.
     */
    public ArtistCall getCall() {
        return new ArtistCall();
    }

    /**
     * Unlike the other list methods, the hot list is not run through populatePaginated. Its
     * includes reach only the request.
     */
    public PaginatorInterface<Artist> getHotArtists(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getCall().getHot(includes);
    }

    public PaginatorInterface<Artist> getRecommended(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<Artist, AbstractJsonApiCall<Artist>> artists = getCall().getRecommended(includes);
        populatePaginated(artists, includes);
        return artists;
    }

    public PaginatorInterface<Artist> getSubscribedArtists(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<Artist, AbstractJsonApiCall<Artist>> subscribedArtists = getCall().getSubscribedArtists(includes);
        populatePaginated(subscribedArtists, includes);
        return subscribedArtists;
    }

    public Boolean isSubscribedToArtist(String artistId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getCall().isSubscribedToArtist(artistId);
    }

    /**
     * Relations are filled lazily. Each one is filled only when it is named in includes and the
     * artist did not already arrive with it. For example, includes {"tracks"} with getTracks()
     * null sets a tracks paginator and leaves albums untouched.
     */
    public void populate(Artist artist, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        if (includeContains(includes, INCLUDE_TRACKS) && artist.getTracks() == null) {
            // The paginator is built from the related href in the artist's own payload, so those
            // links must be present whenever tracks are requested but not embedded.
            artist.setTracksPaginator(new TrackFactory().getPaginatorByUrl(artist.getTracksLinks().getRelated().getHref()));
        }
        if (includeContains(includes, INCLUDE_ALBUMS) && artist.getAlbums() == null) {
            artist.setAlbumsPaginator(new AlbumFactory().getPaginatorByUrl(artist.getAlbumsLinks().getRelated().getHref()));
        }
    }

    public PaginatorInterface<Artist> getByTrackId(String trackId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByTrackId(trackId, (String[]) null);
    }

    /**
     * Ids are taken in list order; duplicates are kept and all go into the one request.
     */
    public void addArtistToSubscribedArtists(ArrayList<Artist> artists) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<String> artistIds = new ArrayList<>();
        for (Artist artist : artists) {
            artistIds.add(artist.getId());
        }
        addArtistIdsToSubscribedArtists(artistIds);
    }

    public PaginatorInterface<Artist> getByTrackId(String trackId, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<Artist, AbstractJsonApiCall<Artist>> artists = getCall().getByTrackId(trackId, includes);
        populatePaginated(artists, includes);
        return artists;
    }

    public void removeArtistFromSubscribedArtists(ArrayList<Artist> artists) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<String> artistIds = new ArrayList<>();
        for (Artist artist : artists) {
            artistIds.add(artist.getId());
        }
        removeArtistIdsFromSubscribedArtists(artistIds);
    }

}
