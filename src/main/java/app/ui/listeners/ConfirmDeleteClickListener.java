/*
 * Handles the OK button of the delete-playlist confirmation popup: it closes the popup, then hands
 * the actual deletion to a new background thread so the click returns at once.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.DeletePlaylistFragment;

import java.util.Objects;

public final class ConfirmDeleteClickListener implements View.OnClickListener {
    public final DeletePlaylistFragment.MeDeleteAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {

        DeletePlaylistFragment.MeDeleteAdapter meDeleteAdapter = this.adapter;
        int position = this.position;
        Objects.requireNonNull(meDeleteAdapter);
        Object tag = view.getTag();
        // The playlist id travels in the button's tag, set when the popup was built; a missing tag
        // gives an empty id.
        String playlistId = tag != null ? tag.toString() : "";
        meDeleteAdapter.fragment.popupWindow.dismiss();
        new Thread(new DeletePlaylistTask(meDeleteAdapter, position, playlistId)).start();
    }

    public ConfirmDeleteClickListener(DeletePlaylistFragment.MeDeleteAdapter meDeleteAdapter, int position) {
        this.adapter = meDeleteAdapter;
        this.position = position;
    }
}
