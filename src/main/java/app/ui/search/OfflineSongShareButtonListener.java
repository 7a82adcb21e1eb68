/*
 * Forwards a click on the attached view to the OfflineSongDrawerFragment's share method, the same
 * call that OfflineSongShareClickListener makes.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.OfflineSongDrawerFragment;

public final class OfflineSongShareButtonListener implements View.OnClickListener {
    public final OfflineSongDrawerFragment fragment;

    public OfflineSongShareButtonListener(OfflineSongDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.share();
    }
}
