/*
 * Play button of the favourites screen. If this playlist is the one already current in the model,
 * it sends the service message 19 with 2 while playing or 1 otherwise; if not, it selects this
 * playlist from its first song and sends message 15 with the new playlist position.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.ui.me.FavouriteFragment;

public final class PlayToggleClickListener implements View.OnClickListener {
    public final FavouriteFragment fragment;

    @Override
    public final void onClick(View view) {
        FavouriteFragment favouriteFragment = this.fragment;
        if (favouriteFragment.playlistPosition == favouriteFragment.appModel.getPlaylistPosition()) {
            if (favouriteFragment.appModel.isPlaying()) {
                this.fragment.appModel.sendMessageToService(19, 2, 0, null);
            } else {
                this.fragment.appModel.sendMessageToService(19, 1, 0, null);
            }
        } else {
            // The static selection is set first so it matches the position sent to the service.
            PlaylistManager.lastSelectedPlaylistPosition = this.fragment.playlistPosition;
            PlaylistManager.lastSelectedSongPosition = 0;
            this.fragment.appModel.sendMessageToService(15, PlaylistManager.lastSelectedPlaylistPosition, 0, null);
        }
    }

    public PlayToggleClickListener(FavouriteFragment favouriteFragment) {
        this.fragment = favouriteFragment;
    }
}
