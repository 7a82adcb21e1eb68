/*
 * Opens the search page when the search bar is tapped, passing SearchFragment's class name and two
 * true flags to the app manager's navigator. The tap is debug-logged first, and with no navigator
 * nothing else happens.
 */
package app.ui.navbar.listeners;

import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.navbar.SearchBar;
import com.tencent.jooxlite.ui.search.SearchFragment;
import com.tencent.jooxlite.util.Navigate;

public final class SearchBarClickListener implements View.OnClickListener {
    public final SearchBar searchBar;
    public SearchBarClickListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override public final void onClick(View v) {
        SearchBar _this = searchBar;
        log.d("SearchBarFragment", "Clicked searchbar");
        Navigate navigate = _this.appModel.appManager.navigate;
        if (navigate != null) {
            navigate.page(SearchFragment.class.getName(), true, true);
        }
    }
}
