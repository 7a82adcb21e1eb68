/*
 * Opens the favourites drawer dialog from the favourite screen. It reuses the fragment's single
 * mDrawerFragment instance and shows it only when it is not already attached.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.me.FavouriteDrawerFragment;
import com.tencent.jooxlite.ui.me.FavouriteFragment;

import java.util.Objects;

public final class FavouriteDrawerClickListener implements View.OnClickListener {
    public final FavouriteFragment fragment;

    public FavouriteDrawerClickListener(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FavouriteFragment favouriteFragment = this.fragment;
        Objects.requireNonNull(favouriteFragment);
        Bundle b = new Bundle();
        // Each tap gives the drawer a fresh empty bundle as its arguments before it is shown.
        favouriteFragment.mDrawerFragment.setArguments(b);

        FragmentManager fm = favouriteFragment.mActivity.getSupportFragmentManager();
        // Adding an instance that is already added throws, so a second tap while the drawer is
        // open only logs.
        if (!favouriteFragment.mDrawerFragment.isAdded()) {
            favouriteFragment.mDrawerFragment.show(fm, FavouriteDrawerFragment.class.getName());
        } else {
            log.e("FavouriteFragment", "mDrawerFragment already added");
        }
    }
}
