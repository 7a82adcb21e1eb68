/*
 * Observer that passes each changed artists value to the offline pager adapter's setArtists; a
 * null value is passed on, and anything that is not an ArrayList throws ClassCastException.
 */
package app.ui.listeners;

import com.tencent.jooxlite.ui.me.OfflineFragment;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class OfflineArtistsObserver implements Observer {

    private final OfflineFragment offlineFragment;

    public OfflineArtistsObserver(OfflineFragment offlineFragment) {
        this.offlineFragment = offlineFragment;
    }

    @Override
    public final void onChanged(Object o) {
        offlineFragment.offlinePagerAdapter.setArtists((ArrayList) o);
    }
}
