// Stand-in for Google Cast's RemoteMediaPlayer (com.google.android.gms:play-services-cast), which is
// not served here. There is no Cast device to play on: every request answers with a failed status
// (API not connected).
package com.google.android.gms.cast;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class RemoteMediaPlayer implements Cast.MessageReceivedCallback {

    private static final String NAMESPACE = "urn:x-cast:com.google.cast.media";

    public RemoteMediaPlayer() {
    }

    public String getNamespace() {
        return NAMESPACE;
    }

    /**
     * Empty here, where the Cast library parses the receiver's media-status messages and updates
     * its state.
     */
    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
    }

    public PendingResult<MediaChannelResult> requestStatus(GoogleApiClient apiClient) {
        return notConnected(apiClient);
    }

    public PendingResult<MediaChannelResult> load(GoogleApiClient apiClient, MediaInfo mediaInfo, boolean autoplay) {
        return notConnected(apiClient);
    }

    public PendingResult<MediaChannelResult> play(GoogleApiClient apiClient) {
        return notConnected(apiClient);
    }

    public PendingResult<MediaChannelResult> pause(GoogleApiClient apiClient) {
        return notConnected(apiClient);
    }

    public PendingResult<MediaChannelResult> stop(GoogleApiClient apiClient) {
        return notConnected(apiClient);
    }

    public PendingResult<MediaChannelResult> seek(GoogleApiClient apiClient, long position) {
        return notConnected(apiClient);
    }

    public PendingResult<MediaChannelResult> setStreamVolume(GoogleApiClient apiClient, double volume) {
        return notConnected(apiClient);
    }

    public PendingResult<MediaChannelResult> setStreamMute(GoogleApiClient apiClient, boolean muteState) {
        return notConnected(apiClient);
    }

    /**
     * Every request fails at once with API_NOT_CONNECTED, where the Cast library sends the command
     * to the receiver over the media namespace.
     */
    private static PendingResult<MediaChannelResult> notConnected(GoogleApiClient apiClient) {
        Status status = new Status(CommonStatusCodes.API_NOT_CONNECTED, "No Cast device connected");
        MediaChannelResult result = () -> status;
        return PendingResults.immediateFailedResult(result, apiClient);
    }

    public interface MediaChannelResult extends Result {
    }
}
