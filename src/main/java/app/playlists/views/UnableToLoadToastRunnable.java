package app.playlists.views;

import android.widget.Toast;

import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

import za.co.telkom.music.R;

/**
 * Show the unable to load message
 */
public final class UnableToLoadToastRunnable implements Runnable {

    /**
     * The fragment
     */
    public final PlaylistViewFragment fragment;

    /**
     * Show a unable to load message
     */
    @Override
    public final void run() {
        // Uses the fragment's stored context, so it must still be set when this runs.
        Toast.makeText(
            this.fragment.mContext,
            R.string.unable_to_load_playlist,
            Toast.LENGTH_SHORT
        ).show();
    }

    /**
     * Create a new UnableToLoadToastRunnable
     * @param fragment The fragment
     */
    public UnableToLoadToastRunnable(PlaylistViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
