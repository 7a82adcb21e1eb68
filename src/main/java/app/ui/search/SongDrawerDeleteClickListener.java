/*
 * Forwards a click on the attached view to the SongDrawerFragment's deleteCachedTrack, which takes
 * no id and so works from the fragment's own state.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.SongDrawerFragment;

public final class SongDrawerDeleteClickListener implements View.OnClickListener {
    public final SongDrawerFragment fragment;

    public SongDrawerDeleteClickListener(SongDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.deleteCachedTrack();
    }
}
