/*
 * Forwards a click on the attached view to the OfflineSongDrawerFragment's addToPlaylist method,
 * and all of the work happens in that fragment.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.OfflineSongDrawerFragment;

public final class OfflineSongAddToPlaylistClickListener implements View.OnClickListener {
    public final OfflineSongDrawerFragment fragment;

    public OfflineSongAddToPlaylistClickListener(OfflineSongDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.addToPlaylist();
    }
}
