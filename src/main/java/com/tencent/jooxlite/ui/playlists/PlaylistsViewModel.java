/*
 * Supplies the main playlists screen with two LiveData lists. One holds headers and category
 * entries built from the genre tags of the playlist categories. The other is a paged list of all
 * playlists, each paired with whether AppModel reports it as playing. Each load runs on a new
 * thread and posts its result, and any failure posts true to onException. Playlist pages are
 * appended under playlistLock, loadNextPage advances the page, updatePlayState recomputes the
 * playing flags for the current list, and onLastPageLoaded signals when no further page exists.
 */
package com.tencent.jooxlite.ui.playlists;

import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.jooxnetwork.api.factory.CategoryFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Category;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.model.Tag;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.ArrayList;
import java.util.List;

public class PlaylistsViewModel extends AndroidViewModel {

    private MutableLiveData<ArrayList<PlaylistView>> headersAndCategories;
    private MutableLiveData<ArrayList<Pair<Playlist, Boolean>>> playlists;
    private final AppModel appModel;
    private PaginatorInterface<Playlist> playlistPaginator;
    private int page = 0;
    private final Object playlistLock = new Object();
    /**
     * Playlists gathered over every loaded page, used as the base when the next page is appended.
     */
    private ArrayList<Playlist> loadedPlaylists;
    public MutableLiveData<Boolean> onException = new MutableLiveData<>();
    public MutableLiveData<Boolean> onLastPageLoaded = new MutableLiveData<>();

    public PlaylistsViewModel(Application application, AppModel argModel) {
        super(application);
        appModel = argModel;
    }

    /**
     * Reads back the playlists last set on the LiveData and returns an empty list when nothing has
     * been posted yet. It throws if getPlaylists has never created the LiveData.
     */
    private ArrayList<Playlist> getAllPlaylists() {
        ArrayList<Pair<Playlist, Boolean>> playlistPairs = this.playlists.getValue();
        ArrayList<Playlist> convertedList = new ArrayList<>();
        if (playlistPairs != null) {
            for (Pair<Playlist, Boolean> pair : playlistPairs) {
                convertedList.add(pair.first);
            }
        }
        return convertedList;
    }

    private void loadHeadersAndCategories() {
        new Thread(() -> {
            try {
                CategoryFactory categoryFactory = new CategoryFactory();
                PaginatorInterface<Category> paginator = categoryFactory.getAllByType("playlist", new String[]{"tags"});
                List<Category> categories = paginator.get();

                // Falls back to the first category when none is named "Genre". An empty category
                // list throws here, and the failure is reported through onException.
                Category genre = categories.get(0);
                for (int i = 0; i < categories.size(); i ++) {
                    if (categories.get(i).getName().equals("Genre")) {
                        genre = categories.get(i);
                        break;
                    }
                }

                List<Tag> tags = genre.getTags();
                // Caps the tag entries at eight, so 12 tags give eight entries and 5 tags give
                // five.
                int maxSize = 8;
                if (tags.size() < maxSize)
                    maxSize = tags.size();

                // The order is a header from the all_categories string, then the tag entries, then
                // a header from the hot_playlists string. For example, 12 tags give 10 items in
                // all.
                ArrayList<PlaylistView> views = new ArrayList<>();
                views.add(
                        new PlaylistView(
                                2,
                                getApplication().getResources().getString(R.string.all_categories)
                        )
                );
                for (int i = 0; i < maxSize; i ++) {
                    views.add(
                            new PlaylistView(
                                    3,
                                    tags.get(i).getId(),
                                    tags.get(i).getName(),
                                    tags.get(i).getImage(),
                                    tags.get(i).getColour()
                            )
                    );
                }
                views.add(
                        new PlaylistView(
                                1,
                                getApplication().getResources().getString(R.string.hot_playlists)
                        )
                );
                headersAndCategories.postValue(views);
            } catch (Exception e) {
                onException.postValue(true);
            }
        }).start();
    }

    private void loadPlaylists() {
        new Thread(() -> {
            // Lets only one load thread at a time change playlistPaginator and loadedPlaylists.
            // page is read when the thread gets the lock, not when the load was requested.
            synchronized (playlistLock) {
                try {
                    PlaylistFactory playlistFactory = new PlaylistFactory();

                    if (page == 0) {
                        playlistPaginator = playlistFactory.getAll();
                    } else {
                        if (!playlistPaginator.hasNext()) {
                            // When there is no further page, the end is signalled through
                            // onLastPageLoaded and the list is left unchanged.
                            onLastPageLoaded.postValue(true);
                            return;
                        }
                        playlistPaginator = playlistFactory.getPaginatorByUrl(playlistPaginator.getNextUrl());
                    }
                    // Later pages extend a copy of loadedPlaylists. Page 0, or a later page before
                    // any page has loaded, starts from whatever the LiveData holds. For example,
                    // 20 loaded playlists plus a page of 20 post 40.
                    ArrayList<Playlist> models = loadedPlaylists != null && page != 0
                            ? new ArrayList<>(loadedPlaylists) : getAllPlaylists();
                    models.addAll(playlistPaginator.get());
                    loadedPlaylists = models;
                    postAllPlaylists(models);
                } catch (Exception e) {
                    onException.postValue(true);
                }
            }
        }).start();
    }

    private void postAllPlaylists(ArrayList<Playlist> models) {
        ArrayList<Pair<Playlist, Boolean>> playlistsPairs = new ArrayList<>();
        for (Playlist playlist: models)
            playlistsPairs.add(new Pair<>(playlist, appModel.isPlaying(playlist.getId())));
        this.playlists.postValue(playlistsPairs);
    }

    public LiveData<ArrayList<PlaylistView>> getHeadersAndCategories() {
        if (headersAndCategories == null)
            headersAndCategories = new MutableLiveData<>();
        // Loads only while no non-empty list has been posted, so observers that reattach after
        // data arrives do not refetch.
        if (headersAndCategories.getValue() == null || headersAndCategories.getValue().size() == 0)
            loadHeadersAndCategories();
        return headersAndCategories;
    }

    public LiveData<ArrayList<Pair<Playlist, Boolean>>> getPlaylists() {
        if (playlists == null)
            playlists = new MutableLiveData<>();
        if (playlists.getValue() == null || playlists.getValue().size() == 0)
            loadPlaylists();
        return playlists;
    }

    public void loadNextPage() {
        this.page++;
        this.loadPlaylists();
    }

    /**
     * Rebuilds the pairs from the list currently on the LiveData with fresh playing flags, so
     * getPlaylists must have run first.
     */
    public void updatePlayState() {
        ArrayList<Playlist> models = getAllPlaylists();
        postAllPlaylists(models);
    }

    /**
     * Gives the application and the shared AppModel to each view model it creates. The requested
     * class is not checked, so every request gets a PlaylistsViewModel.
     */
    public static class PlaylistsViewModelFactory implements ViewModelProvider.Factory {
        private final Application application;
        private final AppModel appModel;

        public PlaylistsViewModelFactory(Application app, AppModel argModel) {
            this.application = app;
            this.appModel = argModel;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new PlaylistsViewModel(this.application, this.appModel);
        }
    }
}
