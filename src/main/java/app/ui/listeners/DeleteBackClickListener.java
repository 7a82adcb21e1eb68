/*
 * Back button of the delete-playlists screen: a click goes straight to the owning activity's back
 * handling, as if the system back key were pressed.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.DeletePlaylistFragment;

public final class DeleteBackClickListener implements View.OnClickListener {
    public final DeletePlaylistFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.mActivity.onBackPressed();
    }

    public DeleteBackClickListener(DeletePlaylistFragment deletePlaylistFragment) {
        this.fragment = deletePlaylistFragment;
    }
}
