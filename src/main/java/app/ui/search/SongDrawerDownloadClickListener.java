/*
 * Forwards a click on the attached view to the SongDrawerFragment's download method, the same call
 * that SongDrawerDownloadButtonListener makes.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.SongDrawerFragment;

public final class SongDrawerDownloadClickListener implements View.OnClickListener {
    public final SongDrawerFragment fragment;

    public SongDrawerDownloadClickListener(SongDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.download();
    }
}
