/*
 * Click listener that opens a ModsDrawer for the fragment's mod, passing the mod id under "modId"
 * and showing it through the activity's support fragment manager, tagged with the class name.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.ModsDrawer;
import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.log;

import androidx.fragment.app.FragmentManager;

public final class ModsOpenListener implements View.OnClickListener {

    private final ModsFragment fragment;

    public ModsOpenListener(ModsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        Bundle bundle = new Bundle();
        bundle.putString("modId", fragment.modId);
        ModsDrawer drawer = ModsDrawer.newInstance();
        FragmentManager supportFragmentManager = fragment.mActivity.getSupportFragmentManager();
        // If newInstance hands back a drawer that is already added, its arguments are left alone
        // and only an error is logged.
        if (!drawer.isAdded()) {
            drawer.setArguments(bundle);
            drawer.show(supportFragmentManager, ModsDrawer.class.getName());
        } else {
            log.e("ModsFragment", "mDrawerFragment already added");
        }
    }
}
