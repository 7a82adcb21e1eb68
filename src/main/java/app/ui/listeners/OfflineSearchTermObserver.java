/*
 * Observer that pushes each new search term to the offline pager adapter through setSearchTerm;
 * null passes through the String cast unchanged.
 */
package app.ui.listeners;

import com.tencent.jooxlite.ui.me.OfflineFragment;

import androidx.lifecycle.Observer;

public final class OfflineSearchTermObserver implements Observer {

    private final OfflineFragment offlineFragment;

    public OfflineSearchTermObserver(OfflineFragment offlineFragment) {
        this.offlineFragment = offlineFragment;
    }

    @Override
    public final void onChanged(Object o) {
        offlineFragment.offlinePagerAdapter.setSearchTerm((String) o);
    }
}
