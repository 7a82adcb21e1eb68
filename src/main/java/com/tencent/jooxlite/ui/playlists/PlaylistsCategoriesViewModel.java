/*
 * Builds the rows for the categories screen on a background thread: one header row per playlist
 * category followed by one category row per tag in it, posted to LiveData in a single update.
 * getCategories creates the LiveData lazily and starts a load whenever it holds no items. Any
 * failure sets onException instead of posting a list.
 */
package com.tencent.jooxlite.ui.playlists;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.jooxlite.jooxnetwork.api.factory.CategoryFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TagFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Category;
import com.tencent.jooxlite.jooxnetwork.api.model.Tag;

import java.util.ArrayList;
import java.util.List;

public class PlaylistsCategoriesViewModel extends AndroidViewModel {

    // Keep reference to the categories we load
    private MutableLiveData<ArrayList<PlaylistView>> categories;
    /**
     * Set to true from the loader thread when fetching fails; nothing in this class sets it back.
     */
    public MutableLiveData<Boolean> onException = new MutableLiveData<>();

    public PlaylistsCategoriesViewModel(@NonNull Application application) {
        super(application);
    }

    public static class PlaylistsCategoriesViewModelFactory implements ViewModelProvider.Factory {
        private final Application application;

        public PlaylistsCategoriesViewModelFactory(Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds this type, so it fits only requests for
            // PlaylistsCategoriesViewModel.
            return (T) new PlaylistsCategoriesViewModel(application);
        }
    }

    private void loadCategories() {
        // Run on background thread
        new Thread(() -> {
            try {
                int i;
                // get() blocks, which is why this runs off the main thread; one request fetches
                // the categories, then one tag request follows per category.
                final List<Category> allCategories = new CategoryFactory().getAllByType("playlist").get();
                final int categoriesSize = allCategories.size();
                Category category;

                final ArrayList<PlaylistView> playlistHeaders = new ArrayList<>(0);

                for (i = 0; i < categoriesSize; i++) {
                    category = allCategories.get(i);
                    // Loop through tags
                    final List<Tag> tags = new TagFactory().getByCategory(category).get();
                    final int tagsSize = tags.size();
                    int j;

                    // Example: category A with tags x and y, then category B with tag z, give
                    // header A, x, y, header B, z.
                    playlistHeaders.add(new PlaylistView(1, category.getName()));

                    for (j = 0; j < tagsSize; j++) {
                        playlistHeaders.add(new PlaylistView(3, tags.get(j).getId(),
                                        tags.get(j).getName(),
                                        tags.get(j).getImage(), tags.get(j).getColour()));
                    }
                }

                // postValue because this runs off the main thread; the list is published once,
                // only after every category and its tags have loaded.
                this.categories.postValue(playlistHeaders);
            } catch (Exception ex) {

                // Error notify
                onException.postValue(true);

            }
        }).start();
    }

    public LiveData<ArrayList<PlaylistView>> getCategories() {
        if (this.categories == null) {
            this.categories = new MutableLiveData<>();
        }

        // Every call while the list is still null or empty starts another background load.
        if (this.categories.getValue() == null || this.categories.getValue().size() == 0) {
            this.loadCategories();
        }

        return this.categories;
    }

}
