/*
 * Loads albums through AlbumCall and manages the user's subscribed albums. Lookups by id, artist,
 * track or subscription fetch through a fresh call, then run populate. For paginated results, this
 * happens per item in parallel through the inherited populatePaginated. populate loads an album's
 * tracks only when the include names "tracks". Subscribe and unsubscribe methods reduce albums or
 * single ids to a list of ids, then send them in one request.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.body.GenericBody;
import com.tencent.jooxlite.jooxnetwork.api.calls.AbstractJsonApiCall;
import com.tencent.jooxlite.jooxnetwork.api.calls.AlbumCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Album;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;

import java.io.IOException;
import java.util.ArrayList;

public class AlbumFactory extends AbstractJsonApiFactory<Album>
{
    /**
     * This is the type under which each album id is added to subscription request bodies.
     */
    public static final String API_TYPE = "albums";

    /**
     * This is the only include name that populate acts on.
     */
    public static final String INCLUDE_TRACKS = "tracks";

    /**
     * This and the next two names differ from "tracks", so an include holding only these does not
     * trigger track loading in populate.
     */
    public static final String INCLUDE_ARTISTS = "tracks.artists";

    public static final String INCLUDE_TRACK_FILES = "tracks.files";

    public static  String INCLUDE_TRACK_ARTISTS = "tracks.artists";

    private static final String TAG = AlbumFactory.class.getSimpleName();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * This wraps the id in a one-element list, so one id costs one request.
     */
    public void addAlbumIdToSubscribedAlbums(String id) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        ArrayList<String> tmpArrayList = new ArrayList<>();
        tmpArrayList.add(id);
        addAlbumIdsToSubscribedAlbums(tmpArrayList);
    }

    /**
     * Builds one body with an entry per id in list order, duplicates kept, and sends it in a
     * single request. An empty list still sends a request with no entries.
     */
    public void addAlbumIdsToSubscribedAlbums(ArrayList<String> ids) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        GenericBody body = new GenericBody();
        for(String id:ids) body.add(AlbumFactory.API_TYPE, id);
        getCall().addToSubscribedAlbums(body);
    }

    public void addAlbumToSubscribedAlbums(Album album) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        ArrayList<String> tmpArrayList = new ArrayList<>();
        tmpArrayList.add(album.getId());
        addAlbumIdsToSubscribedAlbums(tmpArrayList);
    }

    /**
     * Albums are reduced to their ids first, so all of them go in one request.
     */
    public void addAlbumToSubscribedAlbums(ArrayList<Album> albums) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        ArrayList<String> tmpArrayList = new ArrayList<>();
        for(Album album:albums) tmpArrayList.add(album.getId());
        addAlbumIdsToSubscribedAlbums(tmpArrayList);
    }

    public PaginatorInterface<Album> getByArtist(Artist artist)
            throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        return getByArtistId(artist.getId());
    }

    public PaginatorInterface<Album> getByArtist(Artist artist, String[] include)
            throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        return getByArtistId(artist.getId(), include);
    }

    public PaginatorInterface<Album> getByArtistId(String artistId)
            throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        return getByArtistId(artistId, null);
    }

    /**
     * Returns the first page only, with each album on it populated in parallel before returning.
     */
    public PaginatorInterface<Album> getByArtistId(String artistId, String[] include) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        JsonApiPaginator<Album, AbstractJsonApiCall<Album>> paginator =
                getCall().getByArtistId(artistId, include);

        populatePaginated(paginator, include);

        return paginator;
    }

    public Album getById(String id) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        return getById(id, null);
    }

    /**
     * The album is fetched first, then populate may issue a second request for its tracks.
     */
    public Album getById(String id, String[] include) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        Album album = getCall().getById(id, include);

        populate(album, include);

        return album;
    }

    public PaginatorInterface<Album> getByTrack(Track track) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        return getByTrackId(track.getId());
    }

    public PaginatorInterface<Album> getByTrack(Track track, String[] include) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        return getByTrackId(track.getId(), include);
    }

    public PaginatorInterface<Album> getByTrackId(String trackId) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        return getByTrackId(trackId, null);
    }

    public PaginatorInterface<Album> getByTrackId(String trackId, String[] include) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        JsonApiPaginator<Album, AbstractJsonApiCall<Album>> paginator =
                getCall().getByTrackId(trackId, include);

        populatePaginated(paginator, include);

        return paginator;
    }

    /**
     * A new AlbumCall is returned on each use, so no call state is kept between requests.
     */
    @Override
    public AlbumCall getCall()
    {
        return new AlbumCall();
    }

    public PaginatorInterface<Album> getSubscribedAlbums() throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        return getSubscribedAlbums(null);
    }

    /**
     * Subscribed albums are fetched as one page, and each item is populated with the given
     * include.
     */
    public PaginatorInterface<Album> getSubscribedAlbums(String[] include) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        JsonApiPaginator<Album, AbstractJsonApiCall<Album>> paginator = getCall().getSubscribedAlbums(include);

        populatePaginated(paginator, include);

        return paginator;
    }

    public Boolean isSubscribedToAlbum(Album album) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        return isSubscribedToAlbum(album.getId());
    }

    /**
     * The answer comes straight from the server call; nothing is cached here.
     */
    public Boolean isSubscribedToAlbum(String id) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        return getCall().isSubscribedToAlbum(id);
    }

    /**
     * Runs only when include holds exactly "tracks" and the album has no tracks yet, so a repeat
     * call does no new fetch. The tracks paginator is loaded from the album's related link and
     * holds one page. The include is not passed on, so tracks get no includes of their own. When
     * this runs inside populatePaginated, any exception is logged rather than thrown.
     */
    @Override
    public void populate(Album album, String[] include)
            throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        if (includeContains(include, INCLUDE_TRACKS) && album.getTracks() == null)
        {
            TrackFactory trackFactory = new TrackFactory();

            album.setTracksPaginator(
                    trackFactory.getPaginatorByUrl(album.getTracksLinks().getRelated().getHref()));
        }
    }

    public void removeAlbumFromSubscribedAlbums(Album album) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        ArrayList<String> tmpArrayList = new ArrayList<>();
        tmpArrayList.add(album.getId());
        removeAlbumIdsFromSubscribedAlbums(tmpArrayList);
    }

    public void removeAlbumFromSubscribedAlbums(ArrayList<Album> albums) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        ArrayList<String> tmpArrayList = new ArrayList<>();
        for(Album album:albums) tmpArrayList.add(album.getId());
        removeAlbumIdsFromSubscribedAlbums(tmpArrayList);
    }

    public void removeAlbumIdFromSubscribedAlbums(String id) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        ArrayList<String> tmpArrayList = new ArrayList<>();
        tmpArrayList.add(id);
        removeAlbumIdsFromSubscribedAlbums(tmpArrayList);
    }

    /**
     * This mirrors the add path: one body listing every id, sent in a single delete request.
     */
    public void removeAlbumIdsFromSubscribedAlbums(ArrayList<String> ids) throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        GenericBody body = new GenericBody();
        for(String id:ids) body.add(AlbumFactory.API_TYPE, id);
        getCall().deleteFromSubscribedAlbums(body);
    }
}
