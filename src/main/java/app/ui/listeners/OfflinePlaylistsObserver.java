/*
 * Observer that forwards each changed playlists value to setPlaylists on the offline pager
 * adapter, casting it to a raw ArrayList; values that are not lists throw ClassCastException.
 */
package app.ui.listeners;

import com.tencent.jooxlite.ui.me.OfflineFragment;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class OfflinePlaylistsObserver implements Observer {

    private final OfflineFragment offlineFragment;

    public OfflinePlaylistsObserver(OfflineFragment offlineFragment) {
        this.offlineFragment = offlineFragment;
    }

    @Override
    public final void onChanged(Object o) {
        this.offlineFragment.offlinePagerAdapter.setPlaylists((ArrayList) o);
    }
}
