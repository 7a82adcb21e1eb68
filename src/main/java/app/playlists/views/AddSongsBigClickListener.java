package app.playlists.views;

import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

/**
 * The big add songs button click listener
 */
public final class AddSongsBigClickListener implements View.OnClickListener {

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
        // The log text tells this button apart from the smaller add-songs button; both call the
        // same handler.
        log.d("PlaylistViewFragment", "add_songs big button clicked");
        // Adding songs is handled entirely by the fragment.
        this.fragment.addSongsButtonHandler();
    }

    /**
     * Create a new AddSongsBigClickListener
     * @param fragment The playlist view fragment
     */
    public AddSongsBigClickListener(PlaylistViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
