/*
 * Runnable that writes the given mod's name into the modTitle view of the mods fragment's view
 * binding.
 */
package app.handlers;

import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.databinding.FragmentModsBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.Mod;

public final class ModTitleUpdater implements Runnable {
    public final ModsFragment.WebHandler handler;
    public final Mod mod;

    public ModTitleUpdater(ModsFragment.WebHandler webHandler, Mod mod) {
        this.handler = webHandler;
        this.mod = mod;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ModsFragment.WebHandler webHandler = this.handler;
        Mod mod = this.mod;
        FragmentModsBinding fragmentModsBinding = webHandler.fragment.binding;
        // A null binding makes the task do nothing instead of throwing, so it can be queued
        // without knowing whether the fragment's views will still exist.
        if (fragmentModsBinding != null) {
            fragmentModsBinding.modTitle.setText(mod.getName());
        }
    }
}
