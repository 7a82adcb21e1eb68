/*
 * Shows a short toast with the mod_in_offline_mode string using the AppManager's context. Toasts
 * need a Looper thread, normally the main thread.
 */
package app.async.tasks;

import android.widget.Toast;

import com.tencent.jooxlite.manager.AppManager;

import za.co.telkom.music.R;

public final class OfflineToastTask implements Runnable {
    public final AppManager appManager;

    @Override
    public final void run() {
        Toast.makeText(this.appManager.mContext, R.string.mod_in_offline_mode, Toast.LENGTH_SHORT).show();
    }

    public OfflineToastTask(AppManager appManager) {
        this.appManager = appManager;
    }
}
