/*
 * Click handler that opens SearchFragment through the Navigate helper reached via the adapter's
 * meFragment, passing true as the page call's second argument and no bundle.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.MeFragment;
import com.tencent.jooxlite.ui.search.SearchFragment;

public final class MeSearchClickListener implements View.OnClickListener {

    private final MeFragment.MeAdapter adapter;

    public MeSearchClickListener(MeFragment.MeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.meFragment.appModel.appManager.navigate != null) {
            adapter.meFragment.appModel.appManager.navigate.page(SearchFragment.class.getName(), true);
        }
    }
}
