/*
 * Walks a paged API result one page at a time on top of one of two call types, holding only the
 * most recently loaded page. Building a Paginator runs the call at once, so construction does
 * network work and may throw. Each navigation method reads a link from the current page, points
 * the same call object at it through load, and replaces currentPage, so calls must run one after
 * another on the same instance. Navigation failures are logged, not thrown, and leave currentPage
 * as it was.
 */
package com.tencent.jooxlite.jooxnetwork.api.wrapper;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.callsDeprecated.AbstractPaginatedCall;
import com.tencent.jooxlite.jooxnetwork.api.callsDeprecated.AbstractPaginatedJsonApiCall;
import com.tencent.jooxlite.jooxnetwork.api.serializer.PaginationSerializer;
import com.tencent.jooxlite.log;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Jackson writes instances through PaginationSerializer instead of reflecting over these fields.
 */
@JsonSerialize(using = PaginationSerializer.class)
public class Paginator<T> implements PaginatorInterface<T> {
    private static final String TAG = "Paginator";
    private static final Integer MAX_GET_ALL = 20;

    /**
     * Each constructor sets exactly one of klass and jsonApiCall; klass wins whenever it is
     * non-null.
     */
    private AbstractPaginatedCall<T> klass;
    private AbstractPaginatedJsonApiCall<T> jsonApiCall;
    private PaginatorItem<T> currentPage;

    public Paginator(AbstractPaginatedCall<T> klass) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        this.klass = klass;
        primePaginator();
    }

    public Paginator(AbstractPaginatedJsonApiCall<T> jsonApiCall) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        this.jsonApiCall = jsonApiCall;
        primePaginator();
    }

    /**
     * Runs whichever call is set with the URL it currently holds; currentPage is replaced only if
     * call() returns, so a thrown error keeps the old page while the call keeps its new URL.
     */
    private void primePaginator() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        if (klass != null) {
            currentPage = klass.call();
        } else {
            currentPage = jsonApiCall.call();
        }
    }

    /**
     * Points whichever call this paginator was built from at the url and loads that page.
     */
    private void load(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // A null or malformed link string makes new URL throw MalformedURLException before the
        // call is touched; the navigation methods catch and log it.
        if (klass != null) {
            klass.setUrl(new URL(url));
        } else {
            jsonApiCall.setUrl(new URL(url));
        }
        primePaginator();
    }

    @Override
    public void first() throws IOException {
        try {
            // The URL is set and the first page is loaded into currentPage. Failures are logged
            // and swallowed rather than thrown.
            if (currentPage.getLinks() != null) {
                load(currentPage.getLinks().getFirst());
            } else {
                log.w(TAG, "first: We did not get any links.  Cant paginate." );
            }
        } catch (Exception ex) {
            log.e(TAG, "Unable to last.  URL is incorrect: " + currentPage.getLinks().getFirst());
        }
    }

    @Override
    public ArrayList<T> get() {
        return currentPage.getData();
    }

    @Override
    public ArrayList<T> getAll() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getAll(MAX_GET_ALL);
    }

    @Override
    public String getFirstUrl() {
        return currentPage.getLinks().getFirst();
    }

    @Override
    public String getLastUrl() {
        return currentPage.getLinks().getLast();
    }

    @Override
    public String getNextUrl() {
        return currentPage.getLinks().getNext();
    }

    @Override
    public Integer getPerPage() {
        return currentPage.getMeta().getPerPage();
    }

    @Override
    public String getPreviousUrl() {
        return currentPage.getLinks().getPrev();
    }

    @Override
    public String getResetUrl() {
        return currentPage.getLinks().getFirst();
    }

    @Override
    public Integer getTotalCount() {
        return currentPage.getMeta().getTotal();
    }

    @Override
    public Integer getTotalPageCount() {
        // Rounds up so a partial last page counts: total 45 with 20 per page gives 2.25, reported
        // as 3. A per-page of 0 yields Infinity, or NaN when total is also 0, which the cast turns
        // into Integer.MAX_VALUE or 0.
        return (int) Math.ceil(currentPage.getMeta().getTotal() / (double) currentPage.getMeta().getPerPage());
    }

    @Override
    public boolean hasNext() {
        return currentPage.getLinks() != null && currentPage.getLinks().getNext() != null;
    }

    @Override
    public boolean hasPrevious() {
        return currentPage.getLinks() != null && currentPage.getLinks().getPrev() != null;
    }

    @Override
    public void last() throws IOException {
        try {
            // Only a missing links object is checked here; a missing last link reaches load as
            // null and ends in the catch block.
            if (currentPage.getLinks() != null) {
                load(currentPage.getLinks().getLast());
            } else {
                log.w(TAG, "first: We did not get any links.  Cant paginate." );
            }
        } catch (Exception ex) {
            log.e(TAG, "Unable to last.  URL is incorrect: " + currentPage.getLinks().getLast());
        }
    }

    @Override
    public void next() throws IOException {
        try {
            if (hasNext() && currentPage.getLinks() != null) {
                load(currentPage.getLinks().getNext());
            } else {
                log.w(TAG, "We do not have a next page but tried to go to the next page");
            }
        } catch (Exception ex) {
            log.e(TAG, "Unable to next.  URL is incorrect: " + currentPage.getLinks().getNext());
        }
    }

    @Override
    public void previous() throws IOException {
        try {
            if (hasPrevious() && currentPage.getLinks() != null) {
                load(currentPage.getLinks().getPrev());
            } else {
                log.w(TAG, "We do not have a previous page but tried to go to the previous page");
            }
        } catch (Exception ex) {
            log.e(TAG, "Unable to previous.  URL is incorrect: " + currentPage.getLinks().getNext());
        }
    }

    @Override
    public void reset() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // reset() points the call at the first URL and reloads currentPage.
        first();
    }

    /**
     * Copies the sublist into a new ArrayList so callers can change the result without altering
     * the page; a negative i makes subList throw.
     */
    @Override
    public ArrayList<T> get(int i) {
        // An i larger than the current page returns the whole page.
        return new ArrayList<T>(currentPage.getData().subList(0, Math.min(i, currentPage.getData().size())));
    }

    @Override
    public ArrayList<T> getAll(Integer limit) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Starts from the page already loaded, not the first page, and moves the paginator forward
        // as it goes, so afterwards currentPage is the last page fetched.
        ArrayList<T> returnItem = new ArrayList<T>(get());

        int c = 0;
        // At most limit - 1 extra pages are loaded, so limit pages in total: with limit 3 the loop
        // runs for c = 0 and 1, adding two pages; a limit of 1 or less returns just the current
        // page.
        while (hasNext() && c < (limit - 1)) {
            next();
            returnItem.addAll(get());
            c++;
        }

        return returnItem;
    }

}
