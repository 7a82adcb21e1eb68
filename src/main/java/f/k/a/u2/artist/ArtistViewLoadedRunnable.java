package f.k.a.u2.artist;

import android.view.View;

import com.tencent.jooxlite.ui.artist.ArtistViewFragment$1;

public final class ArtistViewLoadedRunnable implements Runnable {
    public final ArtistViewFragment$1 callback;

    public ArtistViewLoadedRunnable(ArtistViewFragment$1 callback) {
        this.callback = callback;
    }

    /**
     * Runs on the UI thread after a track page is fetched.
     */
    @Override
    public void run() {
        // A null binding means the fragment's view is gone, so no UI is touched.
        if (null != callback.outer.binding) { // Check if fragment is still active
            callback.outer.isLoading = Boolean.FALSE;
            callback.outer.appModel.appManager.setLoadingView(View.GONE);
            callback.outer.setTracksDownloaded();
            callback.outer.mAdapter.notifyDataSetChanged();
        }
    }
}
