/*
 * Click listener that forwards any tap to the song drawer fragment's share method, ignoring which
 * view was clicked.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.SongDrawerFragment;

public final class SongDrawerShareListener implements View.OnClickListener {
    /**
     * Target fragment, set once by the constructor.
     */
    public final SongDrawerFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.share();
    }

    public SongDrawerShareListener(SongDrawerFragment fragment) {
        this.fragment = fragment;
    }
}
