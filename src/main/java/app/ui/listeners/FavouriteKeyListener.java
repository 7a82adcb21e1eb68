/*
 * Sends every key event on the favourites screen to the app manager's shared key listener; its
 * boolean result tells Android whether the key was consumed.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.jooxlite.ui.me.FavouriteFragment;

public final class FavouriteKeyListener implements View.OnKeyListener {
    public final FavouriteFragment fragment;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return this.fragment.appModel.appManager.centralKeyListener(view, keyCode, keyEvent);
    }

    public FavouriteKeyListener(FavouriteFragment favouriteFragment) {
        this.fragment = favouriteFragment;
    }
}
