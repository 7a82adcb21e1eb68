/*
 * Click listener that hands every click to goToEdit on the favourites drawer fragment given at
 * construction; the clicked view is ignored, so one instance can serve any control.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.FavouriteDrawerFragment;

/**
 * Opens edit mode for the favourites drawer by delegating to the fragment.
 */
public final class FavouriteRenameClickListener implements View.OnClickListener {
    public final FavouriteDrawerFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.goToEdit();
    }

    public FavouriteRenameClickListener(FavouriteDrawerFragment favouriteDrawerFragment) {
        this.fragment = favouriteDrawerFragment;
    }
}
