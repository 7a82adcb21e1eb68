/*
 * Click listener that forwards each tap to the favourites drawer fragment's goToEdit method and
 * does nothing else.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.FavouriteDrawerFragment;

public final class FavouriteEditClickListener implements View.OnClickListener {

    private final FavouriteDrawerFragment drawerFragment;

    public FavouriteEditClickListener(FavouriteDrawerFragment drawerFragment) {
        this.drawerFragment = drawerFragment;
    }

    @Override
    public final void onClick(View v) {
        this.drawerFragment.goToEdit();
    }
}
