/*
 * Click listener that forwards any tap to the offline song drawer fragment's viewAlbum method,
 * ignoring which view was clicked.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.OfflineSongDrawerFragment;

public final class OfflineDrawerAlbumListener implements View.OnClickListener {
    /**
     * Target fragment, set once by the constructor.
     */
    public final OfflineSongDrawerFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.viewAlbum();
    }

    public OfflineDrawerAlbumListener(OfflineSongDrawerFragment fragment) {
        this.fragment = fragment;
    }
}
