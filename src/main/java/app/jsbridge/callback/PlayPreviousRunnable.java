/*
 * Asks the playback service to move back. If no back playlist is set yet, it first copies the
 * front selected playlist into that slot, so the back playlist is always set before the request
 * goes out.
 */
package app.jsbridge.callback;

import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.modinterface.callables.PlayerCallables;

public final class PlayPreviousRunnable implements Runnable {
    public final PlayerCallables.PlayPreviousCallable callable;

    public PlayPreviousRunnable(final PlayerCallables.PlayPreviousCallable callable) {
        super();
        this.callable = callable;
    }

    @Override
    public void run() {
        // Integer.MAX_VALUE marks that no back playlist has been selected yet
        if (PlaylistManager.getBackSelectedPlaylist() == Integer.MAX_VALUE) {
            // The copy happens only once, because after it the marker value is gone.
            PlaylistManager.setBackSelectedPlaylist(PlaylistManager.getFrontSelectedPlaylist());
        }
        // The service gets code 11 with zero arguments and no payload. PlayNextRunnable sends 12
        // in the same way.
        this.callable.appModel.sendMessageToService(11, 0, 0, null);
    }
}
