/*
 * Reads categories either as a full list, a list filtered by type, or a single category by id,
 * each via a fresh CategoryCall. Only the single-category path calls populate, which currently
 * does nothing, so includes take effect only in the request itself.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.calls.CategoryCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Category;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;

import java.io.IOException;

public class CategoryFactory extends AbstractJsonApiFactory<Category> {

    public enum Type {
        Playlist,
        Artist
    }
    private static final String TAG = "CategoryFactory";
    public static final String INCLUDE_ARTISTS = "artists";
    /**
     * The value equals TYPE_PLAYLIST, singular, unlike the plural "artists" and "tags" includes.
     */
    public static final String INCLUDE_PLAYLISTS = "playlist";
    public static final String INCLUDE_TAGS = "tags";
    public static final String TYPE_ARTIST = "artist";
    public static final String TYPE_PLAYLIST = "playlist";

    /**
     * Passes an empty includes array, whereas getAllByType and getById pass null.
     */
    public PaginatorInterface<Category> getAll() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getAll(new String[0]);
    }

    public PaginatorInterface<Category> getAllByType(String type) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getAllByType(type, null);
    }

    public Category getById(String id) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getById(id, null);
    }

    /**
     * List results are returned straight from the call with no populate pass.
     */
    public PaginatorInterface<Category> getAll(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getCall().getAll(includes);
    }

    public PaginatorInterface<Category> getAllByType(String type, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        CategoryCall call = getCall();

        return call.getByType(type, includes);
    }

    public Category getById(String id, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        CategoryCall call = getCall();
        Category category = call.getById(id, includes);

        // populate is a no-op today. Anything added to it will run for getById results only, not
        // for either list method.
        populate(category, includes);

        return category;
    }

    public CategoryCall getCall() {
        return new CategoryCall();
    }

    public void populate(Category category, String[] includes) {
        return;
    }

}
