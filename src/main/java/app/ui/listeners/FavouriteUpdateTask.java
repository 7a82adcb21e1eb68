/*
 * Moves work onto the UI thread: it posts a FavouriteUnavailableRunnable for the favourites
 * drawer, or does nothing when the fragment has no activity.
 */
package app.ui.listeners;

import android.app.Activity;

import com.tencent.jooxlite.ui.me.FavouriteDrawerFragment;

public final class FavouriteUpdateTask implements Runnable {
    public final FavouriteDrawerFragment fragment;

    @Override
    public final void run() {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new FavouriteUnavailableRunnable(this.fragment));
        }
    }

    public FavouriteUpdateTask(FavouriteDrawerFragment favouriteDrawerFragment) {
        this.fragment = favouriteDrawerFragment;
    }
}
