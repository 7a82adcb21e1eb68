/*
 * Opens the search page from the recent screen through the app manager's navigator. A null
 * navigate makes the tap do nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.RecentFragment;
import com.tencent.jooxlite.ui.search.SearchFragment;
import com.tencent.jooxlite.util.Navigate;

public final class RecentSearchClickListener implements View.OnClickListener {
    public final RecentFragment fragment;

    public RecentSearchClickListener(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Navigate navigate = fragment.appModel.appManager.navigate;
        if (navigate != null) {
            navigate.page(SearchFragment.class.getName());
        }
    }

}
