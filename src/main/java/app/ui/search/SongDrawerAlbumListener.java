/*
 * Click listener that forwards any tap to the song drawer fragment's viewAlbum method, ignoring
 * which view was clicked.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.SongDrawerFragment;

public final class SongDrawerAlbumListener implements View.OnClickListener {
    /**
     * Target fragment, set once by the constructor.
     */
    public final SongDrawerFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.viewAlbum();
    }

    public SongDrawerAlbumListener(SongDrawerFragment fragment) {
        this.fragment = fragment;
    }
}
