/*
 * Forwards each click to the held player fragment's togglePlayerView; the clicked view plays no
 * part.
 */
package app.ui.player.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.player.PlayerFragment;

public final class PlayerViewToggleListener implements View.OnClickListener {

    public final PlayerFragment player;

    public PlayerViewToggleListener(PlayerFragment p) {
        player = p;
    }

    @Override
    public void onClick(View v) {
        player.togglePlayerView();
    }
}
