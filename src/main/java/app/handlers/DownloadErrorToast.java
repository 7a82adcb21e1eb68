package app.handlers;

import android.widget.Toast;

import com.tencent.jooxlite.ModsFragment$WebHandler$1;

import za.co.telkom.music.R;

public final class DownloadErrorToast implements Runnable {

    private final ModsFragment$WebHandler$1 owner;

    /**
     * Shows a mod download error toast; must run on the UI thread.
     */
    public DownloadErrorToast(ModsFragment$WebHandler$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.this$1.this$0.mContext, R.string.alert_mod_download_error, Toast.LENGTH_SHORT).show();
    }
}
