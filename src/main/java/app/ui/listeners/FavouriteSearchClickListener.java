/*
 * Search button on the favourites screen: opens the search page by class name through the app
 * manager's navigator, and does nothing while no navigator is set.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.FavouriteFragment;
import com.tencent.jooxlite.ui.search.SearchFragment;

public final class FavouriteSearchClickListener implements View.OnClickListener {
    public final FavouriteFragment fragment;

    @Override
    public final void onClick(View view) {
        if (this.fragment.appModel.appManager.navigate != null) {
            this.fragment.appModel.appManager.navigate.page(SearchFragment.class.getName());
        }
    }

    public FavouriteSearchClickListener(FavouriteFragment favouriteFragment) {
        this.fragment = favouriteFragment;
    }
}
