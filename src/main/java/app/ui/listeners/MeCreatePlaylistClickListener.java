/*
 * Click handler on the Me screen that opens CreatePlaylistFragment with no arguments, reaching the
 * Navigate helper through the adapter's meFragment and its app model.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.CreatePlaylistFragment;
import com.tencent.jooxlite.ui.me.MeFragment;

public final class MeCreatePlaylistClickListener implements View.OnClickListener {

    private final MeFragment.MeAdapter adapter;

    public MeCreatePlaylistClickListener(MeFragment.MeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // A null Navigate makes the tap a no-op.
        if (adapter.meFragment.appModel.appManager.navigate != null) {
            adapter.meFragment.appModel.appManager.navigate.page(CreatePlaylistFragment.class.getName());
        }
    }
}
