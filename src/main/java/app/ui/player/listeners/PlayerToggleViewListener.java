/*
 * Click handler that toggles the player fragment between its views by calling togglePlayerView,
 * whichever view was clicked.
 */
package app.ui.player.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.player.PlayerFragment;

public final class PlayerToggleViewListener implements View.OnClickListener {

    public final PlayerFragment player;

    public PlayerToggleViewListener(PlayerFragment p) {
        player = p;
    }

    @Override
    public void onClick(View v) {
        player.togglePlayerView();
    }
}
