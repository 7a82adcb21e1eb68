/*
 * Clears recent searches on click by starting a new thread that runs AddSongClearSearchesRunnable,
 * which keeps the database delete off the UI thread.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.AddSongFragment;

public final class AddSongClickListener implements View.OnClickListener {
    public final AddSongFragment fragment;

    public AddSongClickListener(AddSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        new Thread(new AddSongClearSearchesRunnable(fragment)).start();
    }
}
