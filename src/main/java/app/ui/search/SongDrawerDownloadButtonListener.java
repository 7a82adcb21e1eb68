/*
 * Forwards a click on the attached view to the SongDrawerFragment's download method, the same call
 * that SongDrawerDownloadClickListener makes.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.SongDrawerFragment;

public final class SongDrawerDownloadButtonListener implements View.OnClickListener {
    public final SongDrawerFragment fragment;

    public SongDrawerDownloadButtonListener(SongDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.download();
    }
}
