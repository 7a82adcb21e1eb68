/*
 * Forwards a click on the attached view to the SongDrawerFragment's share method, and all of the
 * sharing work happens in that fragment.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.SongDrawerFragment;

public final class SongDrawerShareClickListener implements View.OnClickListener {
    public final SongDrawerFragment fragment;

    public SongDrawerShareClickListener(SongDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.share();
    }
}
