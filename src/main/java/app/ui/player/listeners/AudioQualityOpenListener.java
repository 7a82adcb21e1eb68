/*
 * Holds a player fragment and passes every click, whatever the clicked view, to that fragment's
 * showAudioQualityDrawer method.
 */
package app.ui.player.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.player.PlayerFragment;

/**
 * Opens the audio quality drawer.
 */
public final class AudioQualityOpenListener implements View.OnClickListener {

    public final PlayerFragment player;

    public AudioQualityOpenListener(PlayerFragment p) {
        player = p;
    }

    @Override
    public void onClick(View v) {
        player.showAudioQualityDrawer();
    }
}
