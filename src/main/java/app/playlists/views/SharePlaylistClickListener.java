package app.playlists.views;

import android.view.View;

import com.tencent.jooxlite.ui.playlistview.PersonalPlaylistDrawer;

/**
 * Share the playlist
 */
public final class SharePlaylistClickListener implements View.OnClickListener {

    /**
     * The personal playlist drawer
     */
    public final PersonalPlaylistDrawer drawer;

    /**
     * Share the personal playlist
     * @param view not used
     */
    @Override
    public final void onClick(View view) {
        // The "personal_playlist" type tells sharePlaylist that the id is a personal playlist and
        // not a catalogue playlist.
        this.drawer.appModel.appManager.sharePlaylist("personal_playlist", this.drawer.itemId);
    }

    /**
     * Create a new SharePlaylistClickListener
     * @param drawer The personal playlist drawer
     */
    public SharePlaylistClickListener(
        PersonalPlaylistDrawer drawer
    ) {
        this.drawer = drawer;
    }

}
