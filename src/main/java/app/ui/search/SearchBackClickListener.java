/*
 * Leaves the search screen on click. It first hides the soft keyboard from the search bar, then
 * asks the app manager's navigator to go back.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.SearchFragment;
import com.tencent.jooxlite.util.Navigate;

public final class SearchBackClickListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public SearchBackClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SearchFragment fragment = this.fragment;
        fragment.hideSoftKeyboard(fragment.binding.theSearchBar);
        Navigate navigate = fragment.appModel.appManager.navigate;
        // If no navigator is set, the keyboard is hidden but the screen stays.
        if (navigate != null) {
            navigate.back();
        }
    }
}
