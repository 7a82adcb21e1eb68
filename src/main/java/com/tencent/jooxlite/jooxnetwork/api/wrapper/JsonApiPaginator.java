package com.tencent.jooxlite.jooxnetwork.api.wrapper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.calls.AbstractJsonApiCall;
import com.tencent.jooxlite.log;

import com.github.jasminb.jsonapi.JSONAPIDocument;
import com.github.jasminb.jsonapi.Links;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Paginator for the JSONAPI responses.  Each call will manage it's own paginator.
 *
 * @param <T> the type of the list of items returned by the call.
 * @param <V> the type of the call.
 */
public class JsonApiPaginator<T, V extends AbstractJsonApiCall<T>> implements PaginatorInterface<T> {
    private static final String TAG = "JsonApiPaginator";
    /**
     * Caps getAll() at 20 pages in total, the first page included.
     */
    private static final Integer MAX_GET_ALL = 20;

    private JSONAPIDocument<ArrayList<T>> data;
    private V mCall;

    // GSON builder for the pagination data
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();


    /**
     * Generate a new paginator from the response body.
     * @param data the intial response body
     * @param call the call used to generate the body
     */
    public JsonApiPaginator(JSONAPIDocument<ArrayList<T>> data, V call) {
        this.data = data;
        mCall = call;
    }


    /**
     * Will get the links object from the body
     *
     * @return the links object that is in the body
     */
    private Links getLinks() {
        return data.getLinks();
    }

    /**
     * Will return the pagination metadata from the response.
     *
     * @return a class containing the pagination metadata in the response.
     * @see PaginationMeta
     */
    private PaginationMeta getMeta() {
        // Round-trips the raw meta through JSON to map it onto PaginationMeta; this runs on every
        // call, so the getters below re-parse each time.
        return gson.fromJson(gson.toJson(data.getMeta()), PaginationMeta.class);
    }

    @Override
    public void first() throws IOException {
        try {
            // Going to the first page is allowed only when a "prev" link exists, so calling this
            // on the first page always fails.
            if (hasPrevious() && getLinks() != null) {
                data = mCall.getRawByUrl(getFirstUrl());
            } else {
                throw new IOException("Could not get First URL");
            }
        } catch (Exception ex) {
            log.e(TAG, "Unable to next.  URL is incorrect: " + getNextUrl());
            throw new IOException("Could not get First URL");
        }
    }

    @Override
    public ArrayList<T> get() {
        return data.get();
    }

    @Override
    public ArrayList<T> getAll() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getAll(MAX_GET_ALL);
    }

    @Override
    public String getFirstUrl() {
        // Each URL getter returns "" rather than null when the link is missing, so callers must
        // check hasNext() or hasPrevious() rather than test for null.
        if (getLinks() != null && getLinks().getLink("first") != null) {
            return getLinks().getLink("first").getHref();
        }

        return "";
    }

    @Override
    public String getLastUrl() {
        if (getLinks() != null && getLinks().getLink("last") != null) {
            return getLinks().getLink("last").getHref();
        }

        return "";
    }

    @Override
    public String getNextUrl() {
        if (getLinks() != null && getLinks().getLink("next") != null) {
            return getLinks().getLink("next").getHref();
        }

        return "";
    }

    @Override
    public Integer getPerPage() {
        PaginationMeta meta = getMeta();

        // The count getters return 0 when the response carries no pagination block.
        if (meta != null && meta.pagination != null) {
            return meta.pagination.recordsPerPage;
        }

        return 0;
    }

    @Override
    public String getPreviousUrl() {
        if (getLinks() != null && getLinks().getLink("prev") != null) {
            return getLinks().getLink("prev").getHref();
        }

        return "";
    }

    @Override
    public String getResetUrl() {
        if (getLinks() != null && getLinks().getLink("first") != null) {
            return getLinks().getLink("first").getHref();
        }

        return "";
    }

    @Override
    public Integer getTotalCount() {
        PaginationMeta meta = getMeta();
        if (meta != null && meta.pagination != null) {
            return meta.pagination.recordCount;
        }

        return 0;
    }

    @Override
    public Integer getTotalPageCount() {
        PaginationMeta meta = getMeta();
        if (meta != null && meta.pagination != null) {
            return meta.pagination.pageCount;
        }

        return 0;
    }

    @Override
    public boolean hasNext() {
        return getLinks() != null && getLinks().getLink("next") != null;
    }

    @Override
    public boolean hasPrevious() {
        return getLinks() != null && getLinks().getLink("prev") != null;
    }

    @Override
    public void last() throws IOException {
        try {
            // This is gated on a "last" link, so last() works from any page that has one.
            if (getLinks() != null && getLinks().getLink("last") != null) {
                data = mCall.getRawByUrl(getLastUrl());
            } else {
                throw new IOException("Could not get Last URL");
            }
        } catch (Exception ex) {
            log.e(TAG, "Unable to next.  URL is incorrect: " + getNextUrl());
            throw new IOException("Could not get Last URL");
        }
    }

    @Override
    public void next() throws IOException {
        try {
            // On success the whole response is replaced, so get() and every link afterwards come
            // from the new page.
            if (hasNext() && getLinks() != null) {
                data = mCall.getRawByUrl(getNextUrl());
            } else {
                throw new IOException("Could not get Next URL");
            }
        } catch (Exception ex) {
            log.e(TAG, "Unable to next.  URL is incorrect: " + getNextUrl());
            throw new IOException("Could not get Next URL");
        }
    }

    @Override
    public void previous() throws IOException {
        try {
            if (hasPrevious() && getLinks() != null) {
                data = mCall.getRawByUrl(getPreviousUrl());
            } else {
                throw new IOException("Could not get Previous URL");
            }
        } catch (Exception ex) {
            log.e(TAG, "Unable to next.  URL is incorrect: " + getNextUrl());
            throw new IOException("Could not get Previous URL");
        }
    }

    @Override
    public void reset() throws IOException {
        try {
            // reset() behaves exactly like first(), including needing a "prev" link.
            if (hasPrevious() && getLinks() != null) {
                data = mCall.getRawByUrl(getFirstUrl());
            } else {
                throw new IOException("Could not get Reset URL");
            }
        } catch (Exception ex) {
            log.e(TAG, "Unable to next.  URL is incorrect: " + getNextUrl());
            throw new IOException("Could not get Reset URL");
        }
    }

    public void setCall(V call) {
        mCall = call;
    }

    @Override
    public ArrayList<T> getAll(Integer limit) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<T> returnItem = new ArrayList<T>(get());

        int c = 0;
        // The loop fetches at most limit - 1 further pages, because the current page already
        // counts as one. With a limit of 3 it makes at most 2 next() calls. A limit of 1 or less
        // returns only the current page.
        while (hasNext() && c < (limit - 1)) {
            // If next() throws, the pages gathered so far are discarded and the IOException
            // propagates.
            next();
            returnItem.addAll(get());
            c++;
        }

        return returnItem;
    }

    @Override
    public ArrayList<T> get(int count) {
        try {
            // A count larger than the page size returns the whole page. A null page list is
            // turned into an empty result.
            return new ArrayList<T>(data.get().subList(0, Math.min(count, data.get().size())));
        } catch (NullPointerException ex ) {
            return new ArrayList<T>();
        }
    }

    /**
     * Internal class used to parse the response metadata
     */
    public static class PaginationMeta {
        private PaginationMetaPagination pagination;

        public static class PaginationMetaPagination {
            public Integer recordCount;
            public Integer pageCount;
            public Integer recordsPerPage;
        }
    }

}
