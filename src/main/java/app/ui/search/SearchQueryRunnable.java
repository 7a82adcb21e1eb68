/*
 * Runs a search for the query through a new SearchFactory, with the fixed list album.artists,
 * track.artists and files, and then gives the results to the fragment on the UI thread.
 */
package app.ui.search;

import android.app.Activity;

import app.util.StringHelper;

import com.tencent.jooxlite.jooxnetwork.api.factory.SearchFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.SearchResults;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.search.SearchFragment;

public final class SearchQueryRunnable implements Runnable {
    public final SearchFragment fragment;
    public final String query;

    public SearchQueryRunnable(SearchFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public final void run() {
        SearchFragment fragment = this.fragment;
        String query = this.query;
        SearchFactory searchFactory = new SearchFactory();
        SearchResults searchResults = null;
        try {
            searchResults = searchFactory.getSearchResults(query, new String[]{"album.artists", "track.artists", "files"});
        } catch (Exception e) {
            // A failed search is only logged at debug level, so searchResults stays null and the
            // fragment receives null.
            log.d("SearchFragment", StringHelper.startMessage("doInBackground Exception: ").append(e.getMessage()).toString());
        }
        Activity lifecycleActivity = fragment.getActivity();
        // A detached fragment has no activity, and then the results are dropped.
        if (lifecycleActivity != null) {
            // This copy is needed because searchResults is reassigned, so the lambda cannot
            // capture it directly.
            SearchResults results = searchResults;
            lifecycleActivity.runOnUiThread(() -> fragment.updateSearchResults(results));
        }
    }
}
