/*
 * Loads either the playlists for one tag or all charts, page by page, and exposes them through
 * LiveData as a growing list of PlaylistSecondaryView items. getViewData creates the LiveData and
 * starts the first load, and loadNextPage advances the page counter and loads again. All loads run
 * on one single-thread executor, so they finish in the order they were requested. Each load
 * appends to the shared loadedViews list and posts it, and any failure posts true to onException.
 * itemType chooses the source and must be "playlist" or "chart" for anything to load.
 */
package com.tencent.jooxlite.ui.playlists;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.jooxlite.jooxnetwork.api.factory.ChartFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TagFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Chart;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.model.Tag;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlaylistsSecondaryViewModel extends AndroidViewModel {
    private final String TAG = "PlaylistsSecondaryVM";
    private final String tagId;
    private final String itemType;
    private PaginatorInterface<Playlist> paginatedPlaylists;
    /**
     * Paginator for the last chart page loaded. Later pages are reached through its next URL, so a
     * page-0 load must set it first.
     */
    private PaginatorInterface<Chart> paginatedCharts;
    private final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Items gathered across all loaded pages; a page-0 load replaces them with a fresh list.
     */
    private ArrayList<PlaylistsSecondaryAdapter.PlaylistSecondaryView> loadedViews;
    private MutableLiveData<ArrayList<PlaylistsSecondaryAdapter.PlaylistSecondaryView>> viewData;
    /**
     * loadNextPage increments this on the calling thread, and each loader reads it before queuing
     * its task.
     */
    private int page = 0;
    public MutableLiveData<Boolean> onException = new MutableLiveData<>();

    public PlaylistsSecondaryViewModel(Application application,
                                       String argTag, String argType) {
        super(application);
        this.tagId = argTag;
        this.itemType = argType;
    }

    /**
     * Runs on the background thread that loadPlaylistData shares, so loads run one at a time in
     * request order.
     */
    private void loadChartData() {
        // Captured now, so a later loadNextPage call cannot change which page this queued task
        // fetches. For example, two quick calls from page 0 queue tasks for pages 1 and 2.
        final int requestedPage = page;
        loadExecutor.execute(() -> {
            try {
                ChartFactory chartFactory = new ChartFactory();

                if (requestedPage == 0) {
                    this.paginatedCharts = chartFactory.getAll();
                } else {
                    // On the last page the task returns without posting, so observers see no
                    // change and onException stays unset.
                    if (!paginatedCharts.hasNext())
                        return;
                    this.paginatedCharts = chartFactory.getPaginatorByUrl(paginatedCharts.getNextUrl());
                }

                // Get the old list of objects
                ArrayList<PlaylistsSecondaryAdapter.PlaylistSecondaryView> views = this.loadedViews;
                // A page-0 load starts a new list, so a reload replaces the earlier items instead
                // of appending to them.
                if (views == null || requestedPage == 0)
                    views = this.loadedViews = new ArrayList<>();

                List<Chart> charts = this.paginatedCharts.get();
                for (int i = 0; i < charts.size(); i ++) {
                    String img = charts.get(i).getImageUrl();
                    views.add(
                            new PlaylistsSecondaryAdapter.PlaylistSecondaryView(
                                    charts.get(i).getName(),
                                    img,
                                    charts.get(i).getId(),
                                    "chart"
                            )
                    );
                }

                // Post new list of objects
                this.viewData.postValue(views);
            } catch (Exception e) {
                // String.valueOf turns a null message into the text "null" instead of throwing.
                Log.e(TAG, String.valueOf(e.getMessage()));
                onException.postValue(true);
            }
        });
    }

    private void loadData() {
        // Any itemType other than "playlist" or "chart" loads nothing, and a null itemType throws
        // here.
        if (this.itemType.equals("playlist"))
            this.loadPlaylistData();
        if (this.itemType.equals("chart"))
            this.loadChartData();
    }

    private void loadPlaylistData() {
        final int requestedPage = page;
        loadExecutor.execute(() -> {
            try {
                TagFactory tagFactory = new TagFactory();
                Tag anTag = tagFactory.getById(this.tagId);

                PlaylistFactory playlistFactory = new PlaylistFactory();

                // Page 0 starts from the tag's playlists, and each later page follows the previous
                // paginator's next URL.
                if (requestedPage == 0)
                    this.paginatedPlaylists = playlistFactory.getByTag(anTag);
                else {
                    // As with charts, running out of pages ends the task without posting anything.
                    if (!paginatedPlaylists.hasNext())
                        return;
                    this.paginatedPlaylists = playlistFactory.getPaginatorByUrl(paginatedPlaylists.getNextUrl());
                }

                // Get the old list of objects
                ArrayList<PlaylistsSecondaryAdapter.PlaylistSecondaryView> views = this.loadedViews;
                if (views == null || requestedPage == 0)
                    views = this.loadedViews = new ArrayList<>();

                List<Playlist> playlists = this.paginatedPlaylists.get();
                for (int i = 0; i < playlists.size(); i ++) {
                    views.add(
                            new PlaylistsSecondaryAdapter.PlaylistSecondaryView(
                                    playlists.get(i).getName(),
                                    playlists.get(i).getImage(),
                                    playlists.get(i).getId()
                            )
                    );
                }

                // Post new list of objects
                this.viewData.postValue(views);
            } catch (Exception e) {
                Log.e(TAG, "failed to load playlist: " + e.getMessage());
                onException.postValue(true);
            }
        });
    }

    public LiveData<ArrayList<PlaylistsSecondaryAdapter.PlaylistSecondaryView>> getViewData() {
        if (this.viewData == null)
            this.viewData = new MutableLiveData<>();
        // A load starts only while no non-empty list has been posted, so repeated calls after data
        // arrives reuse that data. An empty result leads to another load on the next call.
        if (this.viewData.getValue() == null || this.viewData.getValue().size() == 0)
            loadData();
        return this.viewData;
    }

    /**
     * The loaders post to viewData, so getViewData must be called first. Otherwise the post throws
     * inside the task, and the failure is reported through onException.
     */
    public void loadNextPage() {
        this.page++;
        this.loadData();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the executor from accepting new loads, while tasks already queued still run.
        loadExecutor.shutdown();
    }
}
