/*
 * Click listener that hands every click to playClicked on the playlist view fragment given at
 * construction; the clicked view is not looked at.
 */
package app.playlists.views;

import android.view.View;

import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

/**
 * Passes play-button clicks to the fragment's playClicked.
 */
public final class PlaySecondaryClickListener implements View.OnClickListener {
    public final PlaylistViewFragment fragment;

    public PlaySecondaryClickListener(PlaylistViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.playClicked();
    }
}
