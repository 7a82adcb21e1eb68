/*
 * Touch handler that passes events to the player's spinnyTouchHandler only for VIP users. For
 * everyone else it returns false, so the touch is not consumed and the view's normal handling goes
 * on.
 */
package app.ui.player.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.ui.player.PlayerFragment;

public final class PlayerDragTouchListener implements View.OnTouchListener {

    public final PlayerFragment player;

    public PlayerDragTouchListener(PlayerFragment p) {
        player = p;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        return (boolean)(AuthManager.getInstance().isUserVip()
            ? player.spinnyTouchHandler(v,e)
            : false);
    }
}
