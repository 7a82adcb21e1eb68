/*
 * A generic base for factories that turn JSON API calls into model objects. A subclass supplies
 * the call through getCall and fills related data in populate. The shared methods fetch a resource
 * or page through that call, then run populate before returning, so callers receive items that
 * already carry the relationships named in include. Paginated items are populated in parallel, one
 * thread per item. getAll follows next links for a bounded number of pages, and paginateMultiple
 * runs several independent paginations on the client's shared pagination executor.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.calls.AbstractJsonApiCall;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatedItemList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public abstract class AbstractJsonApiFactory<T>
{
    public static final String LIMIT = "limit";

    /**
     * A ready-made query fragment that sets the limit parameter to 150.
     */
    public static final String MAX_LIMIT = "limit=150";

    public static final String FORCE_REFRESH = "forceRefresh";

    private static final String TAG = AbstractFactory.class.getSimpleName();

    /**
     * Takes a fresh call from getCall and fetches one resource. It then lets the subclass populate
     * whatever include names before returning it; a null include is passed on unchanged.
     */
    public T getByUrl(String url, String[] include)
            throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        T t = getCall().getByUrl(url, include);

        populate(t, include);

        return t;
    }

    public T getByUrl(String url)
            throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        return getByUrl(url, null);
    }

    /**
     * Returns only the first page behind the URL, with every item on that page already populated.
     */
    public JsonApiPaginator<T, AbstractJsonApiCall<T>> getPaginatorByUrl(String url, String[] include)
            throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        JsonApiPaginator<T, AbstractJsonApiCall<T>> paginator =
                getCall().getPaginatorByUrl(url, include);

        populatePaginated(paginator, include);

        return paginator;
    }

    public JsonApiPaginator<T, AbstractJsonApiCall<T>> getPaginatorByUrl(String url)
            throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        return getPaginatorByUrl(url, null);
    }

    /**
     * This can run on several items at once from populatePaginated, so implementations must
     * tolerate concurrent calls on different resources.
     */
    public abstract void populate(T resource, String[] include)
            throws IOException, ErrorList, OfflineModeException, NoInternetException;

    /**
     * Starts one thread per item on the current page before joining any of them, so items are
     * populated in parallel and the method returns once all have finished. An empty page starts no
     * threads. A failure in one item is logged and that item stays as fetched; nothing is
     * rethrown.
     */
    public void populatePaginated(PaginatorInterface<T> paginator, String[] include)
    {
        ArrayList<T> ts = paginator.get();
        ArrayList<Thread> workers = new ArrayList<>(ts.size());

        for (T t : ts)
        {
            // populate each item on its own thread
            Thread worker = new Thread(() ->
            {
                try
                {
                    populate(t, include);
                }
                catch (Exception ex)
                {
                    log.e(TAG, "populatePaginated: populate failed", ex);
                }
            });

            worker.start();

            workers.add(worker);
        }

        for (Thread worker : workers)
        {
            try
            {
                worker.join();
            }
            catch (InterruptedException ex)
            {
                log.e(TAG, "populatePaginated: Thread interrupted", ex);
            }
        }
    }

    public abstract AbstractJsonApiCall<T> getCall();

    public ArrayList<T> getAll(PaginatorInterface<T> paginator)
            throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        return getAll(paginator, null);
    }

    //valid count for getAll
    private final static int validCount = 5;

    /**
     * Populates and copies the given page, then replaces the local paginator with each next page
     * in turn; the caller's paginator stays on the first page. getPaginatorByUrl(url) already
     * populates with a null include, so each later page is populated again here with the caller's
     * include.
     */
    public ArrayList<T> getAll(PaginatorInterface<T> paginator, String[] include)
            throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        populatePaginated(paginator, include);

        ArrayList<T> tList = new ArrayList<>(paginator.get());

        int count = 0;

        // The count starts at 0 and the test is <= 5, so up to six next pages are followed and at
        // most seven pages are gathered in all.
        while (paginator.hasNext() && count <= validCount)
        {
            count++;

            paginator = getPaginatorByUrl(paginator.getNextUrl());

            populatePaginated(paginator, include);

            tList.addAll(paginator.get());
        }

        return tList;
    }

    /**
     * Matches exact strings only: "tracks.artists" does not match "tracks". A null array yields
     * false.
     */
    public boolean includeContains(String[] include, String name)
    {
        if (include == null)
        {
            return false;
        }

        return Arrays.asList(include).contains(name);
    }

    /**
     * Submits every job before waiting on any, so they run concurrently. It returns one entry per
     * distinct key; if a key repeats, the later future replaces the earlier one in the map.
     */
    public <K, V> HashMap<K, PaginatedItemList<V>> paginateMultiple(final List<K> paginatedOn,
            PaginatedCallCreator<K, V> creator)
    {
        ExecutorService executor = Client.getPaginationExecutor();

        HashMap<K, Future<PaginatedItemList<V>>> futureMap = new HashMap<>();

        HashMap<K, PaginatedItemList<V>> results = new HashMap<>();

        //queue all jobs
        for (K on : paginatedOn)
        {
            Future<PaginatedItemList<V>> future = executor.submit(creator.create(on));

            futureMap.put(on, future);
        }

        //collect results into the map
        for (Map.Entry<K, Future<PaginatedItemList<V>>> entry : futureMap.entrySet())
        {
            try
            {
                results.put(entry.getKey(), entry.getValue().get());
            }
            catch (ExecutionException | InterruptedException e)
            {
                // A failed or interrupted job becomes an empty list, so each key still has an
                // entry and no exception reaches the caller.
                results.put(entry.getKey(), new PaginatedItemList<V>());
            }
        }

        return results;
    }

    /**
     * create runs on the caller's thread while the keys are queued; the Callable it returns runs
     * on the executor.
     */
    public interface PaginatedCallCreator<T, V>
    {
        Callable<PaginatedItemList<V>> create(T on);
    }
}
