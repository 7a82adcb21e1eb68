/*
 * Deletes the drawer's current song on click by passing the id of the fragment's thisSong to
 * deleteCachedTrack. thisSong must be set before the click, or getId throws.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.OfflineSongDrawerFragment;

public final class OfflineSongDeleteClickListener implements View.OnClickListener {
    public final OfflineSongDrawerFragment fragment;

    public OfflineSongDeleteClickListener(OfflineSongDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OfflineSongDrawerFragment fragment = this.fragment;
        fragment.deleteCachedTrack(fragment.thisSong.getId());
    }
}
