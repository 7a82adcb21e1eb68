/*
 * Seek-complete handler that does nothing. The one shared SILENT_LISTENER can be installed
 * wherever seek completion should be ignored.
 */
package app.async.tasks;

import android.media.MediaPlayer;

public final class SilentSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    public static final SilentSeekCompleteListener SILENT_LISTENER = new SilentSeekCompleteListener();

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // intentionally empty
    }
}
