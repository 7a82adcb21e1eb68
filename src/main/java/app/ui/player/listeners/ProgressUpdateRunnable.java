/*
 * Runnable that pushes a playback progress value into the fragment's player UI and then makes sure
 * the duration view is visible.
 */
package app.ui.player.listeners;

import android.widget.LinearLayout;

import com.tencent.jooxlite.ui.player.PlayerFragment;

public final class ProgressUpdateRunnable implements Runnable {

    public final PlayerFragment.IncomingHandler handler;

    public final int progress;

    public ProgressUpdateRunnable(PlayerFragment.IncomingHandler h, int p) {
        handler = h;
        progress = p;
    }

    @Override
    public void run() {
        // The full player shows progress on the line bar and the mini player on the circle, and
        // only the mini player also checks its play bar state.
        if(handler.fragment.isFullPlayer) {
            handler.fragment.progressBarLine.setProgress(progress);
        } else {
            handler.fragment.progressBarCircle.setProgress(progress);
            // When the playing bar's tag reads "pause", message 4 with payload "play" is sent to
            // the fragment itself, and a missing tag would throw here.
            if(handler.fragment.playingBar.getTag().toString().equals("pause")){
                handler.fragment.sendMessageToSelf(4, 0, 0, "play");
            }
        }
        // Like the hiding runnable, this skips a null view and changes visibility only when it is
        // not already VISIBLE.
        if(
            handler.fragment.songDuration != null &&
            handler.fragment.songDuration.getVisibility() != LinearLayout.VISIBLE
        ) {
            handler.fragment.songDuration.setVisibility(LinearLayout.VISIBLE);
        }
    }
}
