/*
 * Handles taps on the select button by passing the fragment's playlist position to the app
 * manager's select handler.
 */
package app.playlists.views;

import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

public final class SelectButtonClickListener implements View.OnClickListener {
    public final PlaylistViewFragment fragment;

    public SelectButtonClickListener(PlaylistViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PlaylistViewFragment fragment = this.fragment;
        log.d("PlaylistViewFragment", "select button clicked");
        // The fragment's playlistPosition identifies which playlist the handler acts on.
        fragment.appModel.appManager.selectButtonClickHandler(false, fragment.playlistPosition);
    }
}
