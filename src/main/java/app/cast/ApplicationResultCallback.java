/*
 * Handles the result of launching the receiver application on a cast device, reaching the
 * controller through the connection-callbacks object. On success it marks the button state as
 * connected, registers the remote media player as the message receiver for its own namespace, and
 * then requests the player's status twice, sending one reply to StatusResultCallback and the other
 * to PlaybackFinishedListener. On failure it marks the state as disconnected and does nothing
 * more.
 */
package app.cast;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.tencent.jooxlite.chromecast.CastController;
import com.tencent.jooxlite.log;

import java.io.IOException;

public final class ApplicationResultCallback implements
        ResultCallback {

    /**
     * Supplies the controller whose API client, media player and button state onResult uses.
     */
    public final CastController.ConnectionCallbacks connectionCallbacks;

    public ApplicationResultCallback(
            CastController.ConnectionCallbacks connectionCallbacks
    ) {
        this.connectionCallbacks = connectionCallbacks;
    }

    @Override
    public final void onResult(Result result) {
        // The outer controller is reached through the callbacks object's controller field, so
        // every step below depends on that reference.
        CastController.ConnectionCallbacks connectionCallbacks = this.connectionCallbacks;
        // The cast is unchecked, so this callback must only receive application connection
        // results, or a ClassCastException is thrown here.
        Cast.ApplicationConnectionResult connectionResult = (Cast.ApplicationConnectionResult) result;
        Status status = connectionResult.getStatus();
        log.d(
                "CastController",
                "ApplicationConnectionResultCallback.onResult:" + status.getStatusCode()
        );
        // The button state follows the launch result, and the channel setup below runs only when
        // the launch succeeded.
        if (status.isSuccess()) {
            connectionCallbacks.controller.setRefreshActionButtonState("connect");
            log.d("CastController", "application launch");
        } else {
            connectionCallbacks.controller.setRefreshActionButtonState("disconnect");
            log.e("CastController", "application could not launch");
            return;
        }
        try {
            // If registering the receiver throws an IOException, it is only logged, and the status
            // requests below still run.
            Cast.CastApi.setMessageReceivedCallbacks(
                    connectionCallbacks.controller.apiClient,
                    connectionCallbacks.controller.remoteMediaPlayer.getNamespace(),
                    connectionCallbacks.controller.remoteMediaPlayer
            );
        } catch (IOException e) {
            log.e("CastController", "Exception while creating media channel", e);
        }
        // Only a failed status reply produces output, an error log from the shared
        // StatusResultCallback.
        connectionCallbacks.controller.remoteMediaPlayer
                .requestStatus(connectionCallbacks.controller.apiClient)
                .setResultCallback(StatusResultCallback.INSTANCE);
        connectionCallbacks.controller.remoteMediaPlayer
                .requestStatus(connectionCallbacks.controller.apiClient)
                .addStatusListener(PlaybackFinishedListener.INSTANCE);
    }

}
