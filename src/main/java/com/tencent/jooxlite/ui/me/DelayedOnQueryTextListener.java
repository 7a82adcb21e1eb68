/*
 * Debounces search text: each change cancels the pending callback and schedules a new one 100 ms
 * later, so only the last text of a burst reaches onDelayerQueryTextChange.
 */
package com.tencent.jooxlite.ui.me;

import android.os.Handler;
import android.widget.SearchView;

public abstract class DelayedOnQueryTextListener implements SearchView.OnQueryTextListener {

    /**
     * The no-argument Handler binds to the constructing thread's Looper, and callbacks run there.
     */
    private final Handler handler = new Handler();
    private Runnable runnable;


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String query) {
        handler.removeCallbacks(runnable);
        runnable = () -> onDelayerQueryTextChange(query);
        handler.postDelayed(runnable, 100);
        return true;
    }

    public abstract void onDelayerQueryTextChange(String query);

}
