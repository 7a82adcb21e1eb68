package app.playlists.views;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

import java.util.ArrayList;

/**
 * Collect the positions of downloaded tracks and show them on the UI thread
 */
public final class LoadDownloadedTracksRunnable implements Runnable {

    /**
     * The fragment
     */
    public final PlaylistViewFragment fragment;

    /**
     * Determine each track's download status
     */
    @Override
    public final void run() {
        PlaylistViewFragment fragment = this.fragment;
        fragment.mActivity = fragment.getActivity();
        if (fragment.cachedTrackFactory == null) {
            fragment.cachedTrackFactory = new CachedTrackFactory();
        }
        ArrayList downloadedPositions = new ArrayList<>();
        for (int i = 0; i < fragment.itemTracks.size(); i++) {
            // Looks up each track in the download cache by its id.
            CachedTrack cachedTrack = fragment.cachedTrackFactory.getTrackById(fragment.itemTracks.get(i).getId());
            // A fully cached track counts as downloaded
            if (cachedTrack != null && 100 == cachedTrack.getProgress()) {
                downloadedPositions.add(Integer.valueOf(i));
            }
            // The app model's download record is queried by playlist position and track index.
            if (fragment.appModel.isSongDownloaded(fragment.playlistPosition, i)) {
                downloadedPositions.add(Integer.valueOf(i));
            }
        }
        // Views are only updated on the main thread, so the marking is posted there. This assumes
        // mActivity is non-null.
        fragment.mActivity.runOnUiThread(() -> fragment.displayDownloadedSongs(downloadedPositions));
    }

    /**
     * Create a new LoadDownloadedTracksRunnable
     * @param fragment The fragment
     */
    public LoadDownloadedTracksRunnable(PlaylistViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
