/*
 * Runnable that shows a short toast with the mod download error message, using the owning
 * ModsFragment's stored context.
 */
package app.handlers;

import android.widget.Toast;

import com.tencent.jooxlite.ModsFragment;

import za.co.telkom.music.R;

public final class DownloadErrorToast implements Runnable {

    private final ModsFragment owner;

    public DownloadErrorToast(ModsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.mContext, R.string.alert_mod_download_error, Toast.LENGTH_SHORT).show();
    }
}
