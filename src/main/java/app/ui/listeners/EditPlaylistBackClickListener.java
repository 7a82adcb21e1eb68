/*
 * Back button of the edit-playlist screen; requireActivity() throws IllegalStateException when the
 * fragment is no longer attached instead of returning null.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.EditPlaylistFragment;

public final class EditPlaylistBackClickListener implements View.OnClickListener {
    public final EditPlaylistFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.requireActivity().onBackPressed();
    }

    public EditPlaylistBackClickListener(EditPlaylistFragment editPlaylistFragment) {
        this.fragment = editPlaylistFragment;
    }
}
