package app.handlers;

import android.widget.Toast;

import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.modinterface.ModInstallerValueObject;

import za.co.telkom.music.R;

public final class InstallFailedRunnable implements Runnable {
    public final ModsFragment.WebHandler handler;
    public final ModInstallerValueObject install;

    public InstallFailedRunnable(ModsFragment.WebHandler handler, ModInstallerValueObject install) {
        this.handler = handler;
        this.install = install;
    }

    @Override
    public final void run() {
        Toast.makeText(handler.fragment.mContext, R.string.mod_in_offline_mode, Toast.LENGTH_SHORT).show();
        // Passes the same install object, so the fragment can act on that specific request.
        handler.fragment.notifyInstallFailed(install);
    }
}
