/*
 * Loads every artist category with its tags, gathers all tags into the fragment's tagCategory
 * list, and then hands the UI thread handleLoadedState, or handleOfflineState when any exception
 * is thrown.
 */
package app.ui.artists;

import android.app.Activity;
import android.view.View;

import com.tencent.jooxlite.jooxnetwork.api.factory.CategoryFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Category;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.ui.artists.CategoryFragment;

import app.util.StringHelper;

public final class CategoriesLoadRunnable implements Runnable {
    public final CategoryFragment fragment;

    public CategoriesLoadRunnable(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            PaginatorInterface<Category> paginator = new CategoryFactory().getAllByType("artist", new String[]{"tags"});
            // getAll() collects every page at once, so one run fills the whole category list.
            fragment.Categories.addAll(paginator.getAll());
            // Tags are appended in category order, so each category's tags follow those of the one
            // before it.
            for (int i = 0; i < fragment.Categories.size(); i++) {
                fragment.tagCategory.addAll(fragment.Categories.get(i).getTags());
            }
            Activity activity = fragment.getActivity();
            if (null != activity) {
                 activity.runOnUiThread(() -> fragment.handleLoadedState(activity));
            }

        } catch (Exception e) {
            StringHelper.logException(e, StringHelper.createBuilder("Exception populating cats. "), "CategoryFragment");
            // The loading view is hidden here, before the offline state is posted to the UI
            // thread.
            fragment.appModel.appManager.setLoadingView(View.GONE);
            Activity activity = fragment.getActivity();
            if (null != activity) {
                activity.runOnUiThread(() -> fragment.handleOfflineState(activity));
            }
        }
    }
}
