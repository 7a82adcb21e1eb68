/*
 * Forwards a tap on a recent-song row to the adapter's OnItemClickListener, with the row position
 * captured when this listener was created.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.RecentFragment;
import com.tencent.jooxlite.ui.search.SongAdapter;

public final class RecentSongItemClickListener implements View.OnClickListener {
    public final RecentFragment.RecentSongAdapter adapter;
    public final int position;

    public RecentSongItemClickListener(RecentFragment.RecentSongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        RecentFragment.RecentSongAdapter adapter = this.adapter;
        // The listener is read from the adapter at click time, so whatever listener the adapter
        // holds then gets the call.
        SongAdapter.OnItemClickListener listener = adapter.listener;
        int position = this.position;
        listener.onItemClick(position, it);
    }


}
