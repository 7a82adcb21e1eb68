/*
 * Click listener for the back control on the rename-playlist screen; it calls onBackPressed on the
 * fragment's mActivity, so the activity's normal back handling decides where to go.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.RenamePlaylistFragment;

public final class RenamePlaylistBackClickListener implements View.OnClickListener {
    private final RenamePlaylistFragment renameFragment;

    public RenamePlaylistBackClickListener(RenamePlaylistFragment renameFragment) {
        this.renameFragment = renameFragment;
    }

    @Override
    public final void onClick(View view) {
        this.renameFragment.mActivity.onBackPressed();
    }
}
