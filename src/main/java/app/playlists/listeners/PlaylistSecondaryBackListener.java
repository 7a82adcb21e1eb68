package app.playlists.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.tencent.jooxlite.ui.playlists.PlaylistSecondaryFragment;
import com.tencent.jooxlite.util.Navigate;

/**
 * Listens for a back button click in the PlaylistSecondaryFragment
 */
public final class PlaylistSecondaryBackListener implements View.OnClickListener {

    /**
     * The PlaylistSecondaryFragment
     */
    public final PlaylistSecondaryFragment fragment;

    /**
     * Navigate back with the activity's fragment manager
     * @param view The back button of the PlaylistSecondaryFragment
     */
    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached, so a
        // click arriving after detach fails here instead of navigating with a null manager.
        FragmentManager fragmentManager = fragment.requireActivity()
            .getSupportFragmentManager();
        // A new Navigate is built on every click around the activity's manager, so no navigator
        // state is kept between clicks.
        new Navigate(fragmentManager).back();
    }

    /**
     * Create a new PlaylistSecondaryBackListener
     * @param fragment The PlaylistSecondaryFragment
     */
    public PlaylistSecondaryBackListener(PlaylistSecondaryFragment fragment) {
        // The fragment reference is held for the listener's lifetime.
        this.fragment = fragment;
    }

}
