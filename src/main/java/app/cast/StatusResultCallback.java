/*
 * Checks the reply to a media status request and logs an error only when it failed; a successful
 * reply is accepted without output.
 */
package app.cast;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.tencent.jooxlite.log;

public final class StatusResultCallback implements
        ResultCallback {

    public static final StatusResultCallback INSTANCE =
            new StatusResultCallback();

    @Override
    public final void onResult(Result result) {
        // Any result that is not a media channel result throws ClassCastException here.
        boolean success = ((RemoteMediaPlayer.MediaChannelResult) result)
                .getStatus()
                .isSuccess();
        if (!success) {
            log.e(
                    "CastController",
                    "Failed to request status."
            );
        }
    }

}
