/*
 * Handles a tap on a track that the user's plan does not allow. It passes the position to the song
 * handler with true, then shows the upgrade dialog with the shuffle-mode prompt and image.
 */
package app.playlists.views;

import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

import za.co.telkom.music.R;

public final class VipOnlyDialogTask implements Runnable {
    public final PlaylistViewFragment fragment;
    public final int position;

    public VipOnlyDialogTask(PlaylistViewFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.appModel.appManager.songButtonClickHandler(true, position);
        // Reading the prompt text needs mActivity, so the fragment must still hold its activity
        // when this runs.
        fragment.appModel.appManager.displayVipOnlyDialog(fragment.mActivity.getString(R.string.cta_upgrade_shuffle_mode),
                R.drawable.popup_shuffle_image, "clicked song");
    }
}
