/*
 * Click handler that shows the given MeDrawerFragment through the Me activity's support fragment
 * manager, with the drawer's class name as the tag.
 */
package app.ui.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.me.MeDrawerFragment;
import com.tencent.jooxlite.ui.me.MeFragment;

public final class MeDrawerClickListener implements View.OnClickListener {

    private final MeFragment.MeAdapter adapter;
    private final MeDrawerFragment drawerFragment;

    public MeDrawerClickListener(MeFragment.MeAdapter adapter, MeDrawerFragment drawerFragment) {
        this.adapter = adapter;
        this.drawerFragment = drawerFragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentManager fragmentManager = adapter.meFragment.mActivity.getSupportFragmentManager();
        // isAdded keeps the same drawer instance from being shown again while it is still
        // attached; a repeat tap in that state only writes an error log.
        if (!drawerFragment.isAdded()) {
            drawerFragment.show(fragmentManager, MeDrawerFragment.class.getName());
        } else {
            log.e(MeFragment.class.getSimpleName(), "mDrawerFragment already added");
        }
    }
}
