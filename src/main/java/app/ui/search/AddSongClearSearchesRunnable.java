/*
 * Deletes every stored search query from the app database and then, on the UI thread, asks the
 * fragment to hide its recent-searches list.
 */
package app.ui.search;

import android.app.Activity;

import app.util.StringHelper;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.ui.search.AddSongFragment;

public final class AddSongClearSearchesRunnable implements Runnable {
    public final AddSongFragment fragment;

    public AddSongClearSearchesRunnable(AddSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AddSongFragment fragment = this.fragment;
        try {
            JooxLiteApplication.getDatabase(fragment.mContext).getSearchQueryDao().deleteAll();
            Activity lifecycleActivity = fragment.getActivity();
            // getActivity is null once the fragment is detached; the rows stay deleted but the
            // list is not hidden.
            if (lifecycleActivity != null) {
                lifecycleActivity.runOnUiThread(() -> fragment.hideRecentSearches());
            }
        } catch (Exception e) {
            // If the delete fails, the error is only logged and the recent searches stay on
            // screen.
            StringHelper.logException(e, StringHelper.startMessage("Exception delete searchQueries. "), "AddSongFragment");
        }
    }
}
