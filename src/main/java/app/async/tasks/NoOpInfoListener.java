/*
 * Provides one shared MediaPlayer info listener that ignores every event and returns false,
 * reporting each one as unhandled.
 */
package app.async.tasks;

import android.media.MediaPlayer;

public final class NoOpInfoListener implements MediaPlayer.OnInfoListener {
    public static final NoOpInfoListener instance = new NoOpInfoListener();

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}
