/*
 * Runnable that reloads the personal playlists, with their tracks, into the rename fragment's list
 * and then refreshes that list on the UI thread.
 */
package app.ui.listeners;

import android.app.Activity;

import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.me.RenamePlaylistFragment;

import java.util.Objects;

public final class RenamePlaylistLoadRunnable implements Runnable {

    private final RenamePlaylistFragment renameFragment;

    public RenamePlaylistLoadRunnable(RenamePlaylistFragment renameFragment) {
        this.renameFragment = renameFragment;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(this.renameFragment);

        try {
            PaginatorInterface<PersonalPlaylist> paginator = renameFragment.personalPlaylistFactory.getAll(new String[]{"tracks"});
            // The list is cleared before paginator.getAll runs, so a failure there leaves it
            // empty; exceptions are logged at debug level and the refresh still follows.
            renameFragment.personalPlaylists.clear();
            renameFragment.personalPlaylists.addAll(paginator.getAll());
        } catch (Exception e) {
            log.d(RenamePlaylistFragment.class.getSimpleName(), e.getMessage());
        }

        Activity lifecycleActivity = this.renameFragment.getActivity();
        // getActivity returns null once the fragment is detached, and then no refresh is posted.
        if (lifecycleActivity != null) {
            lifecycleActivity.runOnUiThread(() -> renameFragment.refreshPlaylistList());
        }
    }
}
