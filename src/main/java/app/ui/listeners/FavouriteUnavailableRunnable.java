/*
 * Runnable that shows the unavailable toast, using the drawer's mActivity as context, and then
 * calls dismiss on the drawer fragment.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.tencent.jooxlite.ui.me.FavouriteDrawerFragment;

import za.co.telkom.music.R;

public final class FavouriteUnavailableRunnable implements Runnable {

    private final FavouriteDrawerFragment drawerFragment;

    public FavouriteUnavailableRunnable(FavouriteDrawerFragment drawerFragment) {
        this.drawerFragment = drawerFragment;
    }

    @Override
    public final void run() {
        // mActivity must be set by the time this runs, because Toast.makeText needs a context.
        Toast.makeText(
                this.drawerFragment.mActivity,
                R.string.unavailable,
                Toast.LENGTH_SHORT)
                .show();

        this.drawerFragment.dismiss();
    }
}
