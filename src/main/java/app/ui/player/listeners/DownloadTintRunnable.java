/*
 * Runnable that applies the stored colour to the player's download button in MULTIPLY mode, so the
 * colour scales the icon's existing pixels. Because it touches a view, it belongs on the UI
 * thread.
 */
package app.ui.player.listeners;

import android.graphics.PorterDuff;

import com.tencent.jooxlite.ui.player.PlayerFragment;

public final class DownloadTintRunnable implements Runnable {

    public final PlayerFragment player;

    public final int color;

    public DownloadTintRunnable(PlayerFragment p, int c) {
        player = p;
        color = c;
    }

    @Override
    public void run() {
        player.downloadButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
}
