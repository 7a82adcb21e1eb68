/*
 * Click listener that calls addToPlaylist on the song drawer fragment given at construction for
 * every click, whichever view was clicked, so one instance can serve several controls.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.SongDrawerFragment;

/**
 * Same action as SongDrawerAddToPlaylistListener, kept as a separate class for a second control.
 */
public final class SongDrawerAddToPlaylistImageListener implements View.OnClickListener {
    public final SongDrawerFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.addToPlaylist();
    }

    public SongDrawerAddToPlaylistImageListener(SongDrawerFragment fragment) {
        this.fragment = fragment;
    }
}
