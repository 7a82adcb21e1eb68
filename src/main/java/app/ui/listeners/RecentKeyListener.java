/*
 * Forwards every key event on the recent screen to the app manager's shared key listener and
 * returns its result as whether the key was consumed.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.jooxlite.ui.me.RecentFragment;

public final class RecentKeyListener implements View.OnKeyListener {
    public final RecentFragment fragment;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return this.fragment.appModel.appManager.centralKeyListener(view, keyCode, keyEvent);
    }

    public RecentKeyListener(RecentFragment recentFragment) {
        this.fragment = recentFragment;
    }
}
