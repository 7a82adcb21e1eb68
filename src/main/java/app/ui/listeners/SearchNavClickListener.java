/*
 * Search shortcut in the Me screen's list: opens the search page through the app manager's
 * navigator with an extra true argument, unlike the favourites search button; when no navigator is
 * set, nothing happens.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.MeFragment;
import com.tencent.jooxlite.ui.search.SearchFragment;

public final class SearchNavClickListener implements View.OnClickListener {
    public final MeFragment.MeAdapter adapter;

    @Override
    public final void onClick(View view) {
        if (this.adapter.meFragment.appModel.appManager.navigate != null) {
            this.adapter.meFragment.appModel.appManager.navigate.page(SearchFragment.class.getName(), true);
        }
    }

    public SearchNavClickListener(MeFragment.MeAdapter meAdapter) {
        this.adapter = meAdapter;
    }
}
