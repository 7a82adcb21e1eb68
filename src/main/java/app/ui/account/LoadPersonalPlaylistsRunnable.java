/*
 * Background loader. It fetches every personal playlist through the fragment's factory, stores the
 * list on the fragment, then posts ShowPlaylistsRunnable to the UI thread to display it.
 */
package app.ui.account;

import android.app.Activity;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.account.AccountDetailsFragment;

public final class LoadPersonalPlaylistsRunnable implements Runnable {
    public final AccountDetailsFragment fragment;

    public LoadPersonalPlaylistsRunnable(final AccountDetailsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // get() waits for the result of getAll(). On any exception the field keeps its earlier
            // value and the error is only logged.
            this.fragment.personalPlaylists = this.fragment.personalPlaylistFactory.getAll().get();
        } catch (Exception e) {
            log.e("AccountDetailsFragment", "doInBackground: Exception trying to get personal Playlist", e);
        }
        Activity lifecycleActivity = this.fragment.getActivity();
        // getActivity() returns null once the fragment is detached. In that case no UI update is
        // posted and the loaded data just stays on the fragment.
        if (lifecycleActivity != null) {
            lifecycleActivity.runOnUiThread(new ShowPlaylistsRunnable(this.fragment));
        }
    }
}
