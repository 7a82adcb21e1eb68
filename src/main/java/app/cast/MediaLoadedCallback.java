/*
 * Logs the status of a media load request, and logs a second line only when that status reports
 * success; a failure produces just the first line.
 */
package app.cast;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.tencent.jooxlite.log;

public final class MediaLoadedCallback implements
        ResultCallback {

    public static final MediaLoadedCallback INSTANCE =
            new MediaLoadedCallback();

    @Override
    public final void onResult(Result result) {
        // Only media channel results are accepted; any other result type throws ClassCastException
        // at this first cast.
        log.d(
                "CastController",
                "Media loaded onResult " + ((RemoteMediaPlayer.MediaChannelResult) result)
                        .getStatus()
        );
        if (
                ((RemoteMediaPlayer.MediaChannelResult) result)
                        .getStatus()
                        .isSuccess()
        ) {
            log.d(
                    "CastController",
                    "Media loaded successfully"
            );
        }
    }

}
