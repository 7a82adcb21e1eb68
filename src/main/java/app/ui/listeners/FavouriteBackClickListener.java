/*
 * Back button of the favourites screen; it goes through the app manager's back handler with -1
 * rather than through the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.FavouriteFragment;

public final class FavouriteBackClickListener implements View.OnClickListener {
    public final FavouriteFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.appModel.appManager.backButtonClickHandler(-1);
    }

    public FavouriteBackClickListener(FavouriteFragment favouriteFragment) {
        this.fragment = favouriteFragment;
    }
}
