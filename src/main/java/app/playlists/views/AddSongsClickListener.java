package app.playlists.views;

import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

/**
 * The add songs button click listener
 */
public final class AddSongsClickListener implements View.OnClickListener {

    /**
     * The playlist view fragment
     */
    public final PlaylistViewFragment fragment;

    /**
     * When clicked, let the fragment handle adding songs
     * @param ignored not used
     */
    @Override
    public final void onClick(View ignored) {
        // The log text tells this button apart from the big add-songs button; both call the same
        // handler.
        log.d("PlaylistViewFragment", "add_songs button clicked");
        // The fragment decides what adding songs does.
        this.fragment.addSongsButtonHandler();
    }

    /**
     * Create a new AddSongsClickListener
     * @param fragment The playlist view fragment
     */
    public AddSongsClickListener(PlaylistViewFragment fragment) {
        this.fragment = fragment;
    }

}
