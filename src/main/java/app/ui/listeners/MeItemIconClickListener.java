/*
 * Click listener that relays a tap to the view holder's meItemIcon by calling performClick on it,
 * so the icon's own click listener handles the event.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.RenamePlaylistFragment;

public final class MeItemIconClickListener implements View.OnClickListener {

    private final RenamePlaylistFragment.MeRenameAdapter.MyViewHolder viewHolder;

    public MeItemIconClickListener(RenamePlaylistFragment.MeRenameAdapter.MyViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        viewHolder.binding.meItemIcon.performClick();
    }
}
