package app.ui.listeners;

import com.tencent.jooxlite.ui.me.OfflineFragment;

import f.e.b.e.a0.b_2;

/**
 * Holds an OfflineFragment for the b_3 callback and has no methods of its own.
 */
public final class OfflineFragmentListener implements b_2.b_3 {

    private final OfflineFragment offlineFragment;

    public OfflineFragmentListener(OfflineFragment offlineFragment) {
        this.offlineFragment = offlineFragment;
    }

}
