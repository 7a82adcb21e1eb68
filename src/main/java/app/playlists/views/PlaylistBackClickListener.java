package app.playlists.views;

import android.view.View;

import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.util.Navigate;

/**
 * On back clicked
 */
public final class PlaylistBackClickListener implements View.OnClickListener {

    /**
     * The playlist view fragment
     */
    public final PlaylistViewFragment fragment;

    /**
     * Go to the previous fragment
     * @param view not used
     */
    @Override
    public final void onClick(View view) {
        // Read at click time, so a navigator set after the listener was created is still used.
        Navigate navigate = this.fragment.appModel.appManager.navigate;
        if (navigate != null) {
            // With no navigator the click does nothing.
            navigate.back();
        }
    }

    /**
     * Create a new PlaylistBackClickListener
     * @param fragment The fragment
     */
    public PlaylistBackClickListener(PlaylistViewFragment fragment) {
        this.fragment = fragment;
    }

}
