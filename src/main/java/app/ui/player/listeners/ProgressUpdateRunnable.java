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
        // The full player shows a line bar and the mini player a circle; only the circle is
        // updated here.
        if(handler.this$0.isFullPlayer) {
            handler.this$0.progressBarLine.setProgress(progress);
        } else {
            handler.this$0.progressBarCircle.setProgress(progress);
            // A tag of "pause" means the mini bar shows paused while progress still arrives, so it
            // asks to switch to play.
            if(handler.this$0.playingBar.getTag().toString().equals("pause")){
                handler.this$0.sendMessageToSelf(4, 0, 0, "play");
            }
        }
        // The duration view can be null; it is made visible only when it exists and is hidden.
        if(
            handler.this$0.songDuration != null &&
            handler.this$0.songDuration.getVisibility() != LinearLayout.VISIBLE
        ) {
            handler.this$0.songDuration.setVisibility(LinearLayout.VISIBLE);
        }
    }
}
