/*
 * Touch listener gated on VIP status: for VIP users the result of spinnyTouchHandler decides
 * whether the event is consumed, and for others false is returned so nothing is consumed.
 */
package app.ui.player.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.ui.player.PlayerFragment;

public final class PlayerVipTouchListener implements View.OnTouchListener {

    public final PlayerFragment player;

    public PlayerVipTouchListener(PlayerFragment p) {
        player = p;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return (boolean)(AuthManager.getInstance().isUserVip()
            ? player.spinnyTouchHandler(v,event)
            : false);
    }
}
