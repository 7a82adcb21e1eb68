/*
 * Click listener that asks the offline song drawer fragment to delete a cached track, identified
 * by the id of the fragment's own thisSong.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.OfflineSongDrawerFragment;

public final class OfflineDrawerDeleteListener implements View.OnClickListener {
    public final OfflineSongDrawerFragment fragment;

    @Override
    public final void onClick(View view) {
        OfflineSongDrawerFragment offlineSongDrawerFragment = this.fragment;
        // The id is read from thisSong at click time, so it matches whatever song the drawer holds
        // when tapped.
        offlineSongDrawerFragment.deleteCachedTrack(offlineSongDrawerFragment.thisSong.getId());
    }

    public OfflineDrawerDeleteListener(OfflineSongDrawerFragment fragment) {
        this.fragment = fragment;
    }
}
