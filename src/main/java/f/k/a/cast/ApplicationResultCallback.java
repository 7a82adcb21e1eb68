package f.k.a.cast;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.tencent.jooxlite.chromecast.CastController;
import com.tencent.jooxlite.log;

import java.io.IOException;

/**
 * Runs once the cast application connection attempt finishes, then wires the media channel and
 * asks for playback status.
 */
public final class ApplicationResultCallback implements
        ResultCallback {

    public final CastController.ConnectionCallbacks connectionCallbacks;

    public ApplicationResultCallback(
            CastController.ConnectionCallbacks connectionCallbacks
    ) {
        this.connectionCallbacks = connectionCallbacks;
    }

    @Override
    public final void onResult(Result result) {
        // The outer controller is reached through this$0 on the callbacks object, so every step
        // below depends on that reference.
        CastController.ConnectionCallbacks connectionCallbacks = this.connectionCallbacks;
        Cast.ApplicationConnectionResult connectionResult = (Cast.ApplicationConnectionResult) result;
        Status status = connectionResult.getStatus();
        log.d(
                "CastController",
                "ApplicationConnectionResultCallback.onResult:" + status.getStatusCode()
        );
        // The button state follows the launch result, but the channel setup below runs whether or
        // not the launch succeeded.
        if (status.isSuccess()) {
            connectionCallbacks.this$0.setRefreshActionButtonState("connect");
            log.d("CastController", "application launch");
        } else {
            connectionCallbacks.this$0.setRefreshActionButtonState("disconnect");
            log.e("CastController", "application could not launch");
        }
        // An IOException while registering the media channel is only logged, and the status
        // requests still go out.
        try {
            Cast.CastApi.setMessageReceivedCallbacks(
                    connectionCallbacks.this$0.apiClient,
                    connectionCallbacks.this$0.remoteMediaPlayer.getNamespace(),
                    connectionCallbacks.this$0.remoteMediaPlayer
            );
        } catch (IOException e) {
            log.e("CastController", "Exception while creating media channel", e);
        }
        // Status is requested twice: the first request reports failures, the second logs when its
        // pending result completes.
        connectionCallbacks.this$0.remoteMediaPlayer
                .requestStatus(connectionCallbacks.this$0.apiClient)
                .setResultCallback(StatusResultCallback.INSTANCE);
        connectionCallbacks.this$0.remoteMediaPlayer
                .requestStatus(connectionCallbacks.this$0.apiClient)
                .addStatusListener(PlaybackFinishedListener.INSTANCE);
    }

}
