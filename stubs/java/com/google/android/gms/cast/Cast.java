// Stand-in for Google Cast's Cast (com.google.android.gms:play-services-cast), which is not served
// here. There is no Cast device to reach: launching or stopping a receiver app answers with a
// failed status (API not connected).
package com.google.android.gms.cast;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

public final class Cast {

    public static final CastApi CastApi = new CastApi() {

        private final Status notConnected =
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "No Cast device connected");

        @Override
        public PendingResult<ApplicationConnectionResult> launchApplication(
                GoogleApiClient client, String applicationId, boolean relaunchIfRunning) {
            ApplicationConnectionResult result = () -> notConnected;
            // Fails at once with API_NOT_CONNECTED and ignores the app id and relaunch flag, where
            // Google Cast asks the connected receiver to launch the app.
            return PendingResults.immediateFailedResult(result, client);
        }

        @Override
        public PendingResult<Status> stopApplication(GoogleApiClient client, String sessionId) {
            return PendingResults.immediateFailedResult(notConnected, client);
        }

        @Override
        public void setMessageReceivedCallbacks(GoogleApiClient client, String namespace,
                MessageReceivedCallback callbacks) throws IOException {
            // Always throws, where Google Cast registers the callbacks for the namespace.
            throw new IOException("No Cast device connected");
        }
    };

    private Cast() {
    }

    public interface CastApi {

        PendingResult<ApplicationConnectionResult> launchApplication(
                GoogleApiClient client, String applicationId, boolean relaunchIfRunning);

        PendingResult<Status> stopApplication(GoogleApiClient client, String sessionId);

        void setMessageReceivedCallbacks(GoogleApiClient client, String namespace,
                MessageReceivedCallback callbacks) throws IOException;
    }

    public interface ApplicationConnectionResult extends Result {
    }

    public interface MessageReceivedCallback {

        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }

    public static class Listener {

        public void onApplicationDisconnected(int statusCode) {
        }
    }
}
