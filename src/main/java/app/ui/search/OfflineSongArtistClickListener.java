/*
 * Forwards a click on the attached view to the OfflineSongDrawerFragment's viewArtist method, and
 * all of the work happens in that fragment.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.OfflineSongDrawerFragment;

public final class OfflineSongArtistClickListener implements View.OnClickListener {
    public final OfflineSongDrawerFragment fragment;

    public OfflineSongArtistClickListener(OfflineSongDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.viewArtist();
    }
}
