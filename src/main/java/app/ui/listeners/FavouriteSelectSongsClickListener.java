/*
 * Click listener that calls selectSongs on the favourites drawer fragment; it behaves exactly like
 * FavouriteSelectSongsAltClickListener, so both views trigger the same action.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.FavouriteDrawerFragment;

public final class FavouriteSelectSongsClickListener implements View.OnClickListener {

    private final FavouriteDrawerFragment drawerFragment;

    public FavouriteSelectSongsClickListener(FavouriteDrawerFragment drawerFragment) {
        this.drawerFragment = drawerFragment;
    }

    @Override
    public final void onClick(View v) {
        this.drawerFragment.selectSongs();
    }
}
