/*
 * Forwards a click on the attached view to the OfflineSongDrawerFragment's share method, the same
 * call that OfflineSongShareButtonListener makes.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.OfflineSongDrawerFragment;

public final class OfflineSongShareClickListener implements View.OnClickListener {
    public final OfflineSongDrawerFragment fragment;

    public OfflineSongShareClickListener(OfflineSongDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.share();
    }
}
