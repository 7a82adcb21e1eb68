/*
 * Drives paging of the favourites list: when the scroll view reaches its bottom, it asks the
 * fragment to load the next page.
 */
package app.ui.listeners;

import androidx.core.widget.NestedScrollView;

import com.tencent.jooxlite.ui.me.FavouriteFragment;

import java.util.Objects;

public final class FavouriteScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final FavouriteFragment fragment;

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        FavouriteFragment favouriteFragment = this.fragment;
        Objects.requireNonNull(favouriteFragment);
        // Reached the bottom of the list: load the next page
        if (scrollY == nestedScrollView.getChildAt(0).getHeight() - nestedScrollView.getHeight() && scrollY > 0) {
            // Bottom means scrollY equals child height minus view height, e.g. 2400 - 800 = 1600;
            // scrollY > 0 stops an unscrolled view from triggering. Position 1 means append.
            this.fragment.populateListSongs(1);
        }
    }

    public FavouriteScrollListener(FavouriteFragment favouriteFragment) {
        this.fragment = favouriteFragment;
    }
}
