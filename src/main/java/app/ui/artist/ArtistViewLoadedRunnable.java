/*
 * On the UI thread, ends a track load for the artist view: clears isLoading, hides the loading
 * view, calls setTracksDownloaded and redraws the list.
 */
package app.ui.artist;

import android.view.View;

import com.tencent.jooxlite.ui.artist.ArtistViewFragment;

public final class ArtistViewLoadedRunnable implements Runnable {
    public final ArtistViewFragment fragment;

    public ArtistViewLoadedRunnable(ArtistViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (null != fragment.binding) { // Check if fragment is still active
            fragment.isLoading = Boolean.FALSE;
            fragment.appModel.appManager.setLoadingView(View.GONE);
            fragment.setTracksDownloaded();
            // The list is redrawn last, after the song data and download state are updated.
            fragment.mAdapter.notifyDataSetChanged();
        }
    }
}
