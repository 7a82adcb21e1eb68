/*
 * Runnable that swaps the fragment's navigation bars, hiding the mod bar entirely (GONE, no layout
 * space) and showing the regular one.
 */
package app.handlers;

import android.view.View;

import com.tencent.jooxlite.ModsFragment;

public final class ModNavHideTask implements Runnable {

    private final ModsFragment fragment;

    public ModNavHideTask(ModsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.binding.modNaviBar.setVisibility(View.GONE);
        fragment.binding.naviBar.setVisibility(View.VISIBLE);
    }
}
