/*
 * Common contract for walking paged results, implemented by Paginator and JsonApiPaginator: get
 * returns the current page, the navigation methods replace it with another page, and getAll
 * collects the current page plus the ones after it.
 */
package com.tencent.jooxlite.jooxnetwork.api.wrapper;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;

import java.io.IOException;
import java.util.ArrayList;

public interface PaginatorInterface<T> {
    void first() throws IOException;

    ArrayList<T> get();

    ArrayList<T> getAll() throws IOException, ErrorList, OfflineModeException, NoInternetException;

    /**
     * limit counts pages, the current one included, not items.
     */
    ArrayList<T> getAll(Integer limit) throws IOException, ErrorList, OfflineModeException, NoInternetException;

    String getFirstUrl();

    String getLastUrl();

    String getNextUrl();

    Integer getPerPage();

    String getPreviousUrl();

    String getResetUrl();

    Integer getTotalCount();

    Integer getTotalPageCount();

    boolean hasNext();

    boolean hasPrevious();

    void last() throws IOException;

    void next() throws IOException;

    void previous() throws IOException;

    void reset() throws IOException, ErrorList, OfflineModeException, NoInternetException;

    /**
     * i counts items from the start of the current page; implementations clamp it to the page
     * size.
     */
    ArrayList<T> get(int i);
}
