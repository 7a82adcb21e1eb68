package app.playlists.views;

import android.view.View;

import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

/**
 * On play button clicked
 */
public final class PlayClickListener implements View.OnClickListener {

    /**
     * The playlist view fragment
     */
    public final PlaylistViewFragment fragment;

    /**
     * Attempt to play the playlist
     * @param view not used
     */
    @Override
    public final void onClick(View view) {
        // All play logic is left to the fragment, so this listener keeps no state.
        this.fragment.playClicked();
    }

    /**
     * Create a new PlayClickListener
     * @param fragment The playlist view fragment
     */
    public PlayClickListener(PlaylistViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
