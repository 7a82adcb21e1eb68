/*
 * Fetches tags by id or by category and, when asked, attaches paginators for each tag's playlists
 * and artists. The read methods get data from a new TagCall and pass every result to populate.
 * populate does not load the items; it builds paginators from the related-link hrefs stored on the
 * tag. A paginator is set only when the tag reports a non-zero count, the key is requested and the
 * list is still unset.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.calls.AbstractJsonApiCall;
import com.tencent.jooxlite.jooxnetwork.api.calls.ArtistCall;
import com.tencent.jooxlite.jooxnetwork.api.calls.TagCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Category;
import com.tencent.jooxlite.jooxnetwork.api.model.Tag;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;

import java.io.IOException;

public class TagFactory extends AbstractJsonApiFactory<Tag> {

    private static final String TAG = "TagFactory";

    public static final String INCLUDE_PLAYLISTS = "playlists";
    public static final String INCLUDE_ARTISTS = "artists";

    public PaginatorInterface<Tag> getByCategory(Category category) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Reads category.getId() first, so a null category throws before any request.
        return this.getByCategoryId(category.getId(), null);
    }

    public PaginatorInterface<Tag> getByCategoryId(String categoryId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.getByCategoryId(categoryId, null);
    }

    public PaginatorInterface<Tag> getByCategory(Category category, String[] inclusions) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.getByCategoryId(category.getId(), inclusions);
    }

    public PaginatorInterface<Tag> getByCategoryId(String categoryId, String[] inclusions) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<Tag, AbstractJsonApiCall<Tag>> paginator = this.getCall().getByCategoryId(categoryId, inclusions);
        this.populatePaginated(paginator, inclusions);
        return paginator;
    }

    public Tag getById(String id) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return this.getById(id, null);
    }

    public Tag getById(String id, String[] inclusions) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The request is sent with null inclusions; the caller's inclusions are applied only by
        // populate below.
        Tag tag = this.getCall().getById(id, null);
        this.populate(tag, inclusions);
        return tag;
    }

    @Override
    public void populate(Tag tag, String[] inclusions) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Both the count and the requested key must hold. A tag with playlistCount 0 gets no
        // paginator even when "playlists" is requested, which avoids requesting an empty list.
        if (tag.getPlaylistCount() > 0 && this.includeContains(inclusions, TagFactory.INCLUDE_PLAYLISTS)) {
            if (tag.getPlaylists() == null) {
                PlaylistFactory playlistFactory = new PlaylistFactory();
                // Requires getPlaylistsLinks().getRelated() to be present on the tag; its href
                // becomes the first page URL of the playlist paginator.
                tag.setPlaylistPaginator(
                        playlistFactory.getPaginatorByUrl(tag.getPlaylistsLinks().getRelated().getHref())
                );
            }
        }

        // The same rule applies to artists. With counts of 0 playlists and 4 artists and
        // inclusions ["playlists","artists"], only the artist paginator is set.
        if (tag.getArtistCount() > 0 && this.includeContains(inclusions, TagFactory.INCLUDE_ARTISTS)) {
            if (tag.getArtists() == null) {
                // The artist paginator is built from an ArtistCall directly, whereas playlists go
                // through PlaylistFactory.
                ArtistCall call = new ArtistCall();
                tag.setArtistPaginator(
                        call.getPaginatorByUrl(tag.getArtistsLinks().getRelated().getHref())
                );
            }
        }
    }

    @Override
    public TagCall getCall() {
        return new TagCall();
    }
}
