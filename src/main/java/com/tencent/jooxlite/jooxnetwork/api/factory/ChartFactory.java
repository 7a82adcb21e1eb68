/*
 * Loads charts as a paginator, a plain list or a single chart. Requested track lists are filled by
 * a background loader that populate waits on. The paginated and single-chart paths call populate,
 * while getAllAsArray hands the paginator to the inherited collector.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.calls.AbstractJsonApiCall;
import com.tencent.jooxlite.jooxnetwork.api.calls.ChartCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Chart;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;

import app.http.task.ChartTracksPaginatorLoader;

import java.io.IOException;
import java.util.ArrayList;

public class ChartFactory extends AbstractJsonApiFactory<Chart> {
    public static final String INCLUDE_TRACKS = "tracks";
    /**
     * Takes "albums" from ArtistFactory; this field is not final.
     */
    public static String INCLUDE_TRACK_ALBUMS = ArtistFactory.INCLUDE_ALBUMS;
    public static final String INCLUDE_TRACK_ARTISTS = "artists";
    private static final String TAG = "ChartFactory";

    public PaginatorInterface<Chart> getAll() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getAll(new String[0]);
    }

    public ArrayList<Chart> getAllAsArray() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getAllAsArray(new String[0]);
    }

    public Chart getById(String id) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getById(id, null);
    }

    /**
     * Always logs, prints the current stack and returns null, so callers get no chart.
     */
    public Chart getChart(String id) {
        log.d("ChartFactory", "getChart: DEPRECATED");
        Thread.dumpStack();
        return null;
    }

    public PaginatorInterface<Chart> getAll(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<Chart, AbstractJsonApiCall<Chart>> charts;
        ChartCall call = getCall();

        charts = call.getAll(includes);
        populatePaginated(charts, includes);

        return charts;
    }

    /**
     * The paginator is handed to the inherited getAll helper, which builds the returned list using
     * the same includes.
     */
    public ArrayList<Chart> getAllAsArray(String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ChartCall call = getCall();

        JsonApiPaginator<Chart, AbstractJsonApiCall<Chart>> jsonApiPaginator = call.getAll(includes);
        return super.getAll(jsonApiPaginator, includes);
    }

    public Chart getById(String id, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ChartCall call = getCall();

        Chart chart;
        chart = call.getById(id, includes);
        populate(chart, includes);

        return chart;
    }

    public ChartCall getCall() {
        return new ChartCall();
    }

    /**
     * Starts one thread per relation to fill, which is only tracks today, and only when tracks are
     * requested and not already embedded. It then joins them all, so the caller blocks until
     * loading ends.
     */
    public void populate(Chart chart, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<Thread> threads = new ArrayList<>();

        if (includeContains(includes, INCLUDE_TRACKS) && chart.getTracks() == null) {
            ChartTracksPaginatorLoader chartTracksPaginatorLoader = new ChartTracksPaginatorLoader(chart, includes);
            Thread thread = new Thread(chartTracksPaginatorLoader);
            thread.start();
            threads.add(thread);
        }

        for (Thread t : threads) {
            try {
                t.join();
            } catch (InterruptedException e) {
                log.e(TAG, "populatePaginated: Thread interrupted", e);
            }
        }
    }

}
