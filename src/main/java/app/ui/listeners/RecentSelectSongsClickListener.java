/*
 * Click listener that calls the recent drawer's selectSongs, exactly as RecentSelectClickListener
 * does, so both views trigger one action.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.RecentDrawerFragment;

public final class RecentSelectSongsClickListener implements View.OnClickListener {
    public final RecentDrawerFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.selectSongs();
    }

    public RecentSelectSongsClickListener(RecentDrawerFragment recentDrawerFragment) {
        this.fragment = recentDrawerFragment;
    }
}
