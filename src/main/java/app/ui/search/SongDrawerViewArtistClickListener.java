/*
 * Forwards a click on the attached view to the SongDrawerFragment's viewArtist method, the same
 * call that SongDrawerArtistClickListener makes.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.SongDrawerFragment;

public final class SongDrawerViewArtistClickListener implements View.OnClickListener {
    public final SongDrawerFragment fragment;

    public SongDrawerViewArtistClickListener(SongDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.viewArtist();
    }
}
