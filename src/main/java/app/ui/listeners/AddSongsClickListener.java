/*
 * Click listener that hands each tap straight to the edit-playlist fragment's
 * addSongsButtonHandler and keeps no state beyond that fragment.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.EditPlaylistFragment;

public final class AddSongsClickListener implements View.OnClickListener {

    private final EditPlaylistFragment editFragment;

    public AddSongsClickListener(EditPlaylistFragment editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public final void onClick(View v) {
        this.editFragment.addSongsButtonHandler();
    }
}
