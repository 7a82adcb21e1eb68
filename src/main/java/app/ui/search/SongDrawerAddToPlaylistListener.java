/*
 * Click listener that forwards any tap to the song drawer fragment's addToPlaylist method. The
 * clicked view is ignored.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.SongDrawerFragment;

public final class SongDrawerAddToPlaylistListener implements View.OnClickListener {
    /**
     * Target fragment, set once by the constructor.
     */
    public final SongDrawerFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.addToPlaylist();
    }

    public SongDrawerAddToPlaylistListener(SongDrawerFragment fragment) {
        this.fragment = fragment;
    }
}
