/*
 * Click listener that forwards any tap to the offline song drawer fragment's addToPlaylist method.
 * The clicked view is ignored.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.OfflineSongDrawerFragment;

public final class OfflineDrawerAddToPlaylistListener implements View.OnClickListener {
    /**
     * Drawer fragment whose action runs on each click. It is fixed at construction.
     */
    public final OfflineSongDrawerFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.addToPlaylist();
    }

    public OfflineDrawerAddToPlaylistListener(OfflineSongDrawerFragment fragment) {
        this.fragment = fragment;
    }
}
