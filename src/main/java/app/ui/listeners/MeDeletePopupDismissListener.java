/*
 * Closes the edit-playlist fragment's delete popup without deleting anything;
 * TrackDeleteClickListener sets it on the popup's dismiss icon.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.EditPlaylistFragment;

public final class MeDeletePopupDismissListener implements View.OnClickListener {
    public final EditPlaylistFragment.MeDeleteAdapter adapter;

    public MeDeletePopupDismissListener(EditPlaylistFragment.MeDeleteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        EditPlaylistFragment frag = adapter.fragment;
        frag.popupWindow.dismiss();
    }
}
