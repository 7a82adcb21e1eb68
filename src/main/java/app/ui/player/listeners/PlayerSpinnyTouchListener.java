/*
 * Touch listener that sends events to spinnyTouchHandler when AuthManager reports a VIP user and
 * otherwise returns false, leaving the event unconsumed for the view's default behaviour.
 */
package app.ui.player.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.ui.player.PlayerFragment;

public final class PlayerSpinnyTouchListener implements View.OnTouchListener {

    public final PlayerFragment player;

    public PlayerSpinnyTouchListener(PlayerFragment p) {
        player = p;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        return (boolean)(AuthManager.getInstance().isUserVip()
            ? player.spinnyTouchHandler(v,e)
            : false);
    }
}
