/*
 * Runnable that hides the song duration view of the fragment held by the player's handler.
 */
package app.ui.player.listeners;

import android.widget.LinearLayout;

import com.tencent.jooxlite.ui.player.PlayerFragment;

public final class HideDurationRunnable implements Runnable {

    public final PlayerFragment.IncomingHandler handler;

    public HideDurationRunnable(PlayerFragment.IncomingHandler h) {
        handler = h;
    }

    @Override
    public void run() {
        // A null duration view is skipped, and visibility is set only when the view is not already
        // GONE, so running this repeatedly is harmless.
        if(
            handler.fragment.songDuration != null &&
            handler.fragment.songDuration.getVisibility() != LinearLayout.GONE
        ){
            handler.fragment.songDuration.setVisibility(LinearLayout.GONE);
        }
    }
}
