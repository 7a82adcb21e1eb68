/*
 * Asks the playback service to move forward. If no back playlist is set yet, it first copies the
 * front selected playlist into that slot, so the back playlist is always set before the request
 * goes out.
 */
package app.jsbridge.callback;

import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.modinterface.callables.PlayerCallables;

public final class PlayNextRunnable implements Runnable {
    public final PlayerCallables.PlayNextCallable callable;

    public PlayNextRunnable(final PlayerCallables.PlayNextCallable callable) {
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
        // The service gets code 12 with zero arguments and no payload. PlayPreviousRunnable sends
        // 11 in the same way.
        this.callable.appModel.sendMessageToService(12, 0, 0, null);
    }
}
