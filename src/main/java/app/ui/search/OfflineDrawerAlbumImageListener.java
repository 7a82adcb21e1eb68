/*
 * Click listener that calls viewAlbum on the offline song drawer fragment given at construction
 * for every click, whichever view was clicked, so one instance can serve several controls.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.OfflineSongDrawerFragment;

/**
 * Same action as OfflineDrawerAlbumListener, kept as a separate class for a second control.
 */
public final class OfflineDrawerAlbumImageListener implements View.OnClickListener {
    public final OfflineSongDrawerFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.viewAlbum();
    }

    public OfflineDrawerAlbumImageListener(OfflineSongDrawerFragment fragment) {
        this.fragment = fragment;
    }
}
