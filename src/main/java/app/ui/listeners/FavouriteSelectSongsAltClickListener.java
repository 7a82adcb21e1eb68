/*
 * Click listener that forwards a tap to the favourites drawer's selectSongs method; its body
 * matches FavouriteSelectSongsClickListener, so either one can be attached to a view.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.FavouriteDrawerFragment;

public final class FavouriteSelectSongsAltClickListener implements View.OnClickListener {

    private final FavouriteDrawerFragment drawerFragment;

    public FavouriteSelectSongsAltClickListener(FavouriteDrawerFragment drawerFragment) {
        this.drawerFragment = drawerFragment;
    }

    @Override
    public final void onClick(View v) {
        this.drawerFragment.selectSongs();
    }
}
