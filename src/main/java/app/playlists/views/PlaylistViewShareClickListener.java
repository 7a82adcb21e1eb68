/*
 * Click listener for the playlist view's share control: it logs the click under the fragment's tag
 * and asks the app manager to share the fragment's item.
 */
package app.playlists.views;

import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

/**
 * Shares the shown item using its type, name and id.
 */
public final class PlaylistViewShareClickListener implements View.OnClickListener {
    public final PlaylistViewFragment fragment;

    public PlaylistViewShareClickListener(PlaylistViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fields come from the fragment captured at construction, not from the clicked view.
        PlaylistViewFragment fragment = this.fragment;
        log.d("PlaylistViewFragment", "share button clicked");
        // The name is read at click time, so it reflects what has loaded by then.
        fragment.appModel.appManager.sharePlaylist(fragment.itemType,
                fragment.getName(), fragment.itemId);
    }
}
