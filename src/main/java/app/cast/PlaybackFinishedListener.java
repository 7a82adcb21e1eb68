/*
 * Logs a fixed playback-finished line when the pending status request it is attached to completes,
 * ignoring whether that status reports success or failure.
 */
package app.cast;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.tencent.jooxlite.log;

public final class PlaybackFinishedListener implements
        PendingResult.StatusListener {

    public static final PlaybackFinishedListener INSTANCE =
            new PlaybackFinishedListener();

    @Override
    public final void onComplete(Status status) {
        log.d(
                "CastController",
                "Chrome cast have finished playing a song!!!"
        );
    }

}
