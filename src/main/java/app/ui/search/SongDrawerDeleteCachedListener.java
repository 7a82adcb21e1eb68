/*
 * Click listener that forwards any tap to the song drawer fragment's no-argument deleteCachedTrack
 * method. The clicked view is ignored.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.SongDrawerFragment;

public final class SongDrawerDeleteCachedListener implements View.OnClickListener {
    /**
     * Target fragment, set once by the constructor.
     */
    public final SongDrawerFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.deleteCachedTrack();
    }

    public SongDrawerDeleteCachedListener(SongDrawerFragment fragment) {
        this.fragment = fragment;
    }
}
