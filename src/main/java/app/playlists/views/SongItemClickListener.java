/*
 * Forwards taps on song rows to the fragment's songClicked.
 */
package app.playlists.views;

import android.view.View;

import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.ui.search.SongAdapter;

public final class SongItemClickListener implements SongAdapter.OnItemClickListener {
    public final PlaylistViewFragment fragment;

    public SongItemClickListener(PlaylistViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View v) {
        // A position of -1 is dropped; every other value is passed on with the tapped view.
        if (position != -1) {
            fragment.songClicked(position, v);
        }
    }
}
