/*
 * Opens the search feedback page on click by asking the app manager's navigator for the page named
 * by SearchFeedbackFragment's class name.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.SearchFeedbackFragment;
import com.tencent.jooxlite.ui.search.SearchFragment;
import com.tencent.jooxlite.util.Navigate;

public final class SearchFeedbackClickListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public SearchFeedbackClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Navigate navigate = fragment.appModel.appManager.navigate;
        // When the navigator is null, the click has no effect.
        if (navigate != null) {
            navigate.page(SearchFeedbackFragment.class.getName());
        }
    }
}
