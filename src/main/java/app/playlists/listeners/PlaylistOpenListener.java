package app.playlists.listeners;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.ui.playlists.PlaylistsAdapter;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.util.Navigate;

/**
 * Listens for a playlist click event
 */
public final class PlaylistOpenListener implements View.OnClickListener {

    /**
     * The playlists adapter
     */
    public final PlaylistsAdapter adapter;

    /**
     * The playlist to open
     */
    public final Playlist playlist;

    /**
     * Open the playlist in a PlaylistViewFragment
     * @param view The playlist item
     */
    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The target fragment reads the id and type from these keys, so the key names must match
        // what PlaylistViewFragment expects.
        bundle.putString("itemId", this.playlist.getId());
        bundle.putString("itemType", "playlist");
        // Uses the app manager's fragment manager, not the view's activity, so navigation goes
        // through the shared back stack.
        new Navigate(this.adapter.appModel.appManager.fragmentManager)
            .page(PlaylistViewFragment.class.getName(), bundle);
    }

    /**
     * Create a new PlaylistOpenListener
     * @param adapter       The playlists adapter
     * @param playlist      The playlist
     */
    public PlaylistOpenListener(
        PlaylistsAdapter adapter,
        Playlist playlist
    ) {
        this.adapter        = adapter;
        this.playlist       = playlist;
    }

}
