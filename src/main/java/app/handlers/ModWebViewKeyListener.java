/*
 * Routes key events from the mods screen while its web view is shown: a released back key makes
 * the fragment step back in that web view, any other event goes to the app manager's central key
 * listener, and nothing is consumed while the web view is hidden.
 */
package app.handlers;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.jooxlite.ModsFragment;

public final class ModWebViewKeyListener implements View.OnKeyListener {

    private final ModsFragment fragment;

    /**
     * Back key handling for the mods web view; keys are only consumed while the web view is
     * visible.
     */
    public ModWebViewKeyListener(ModsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        ModsFragment it = fragment;
        // Starts as consumed, so a back release handled by goBack returns true and no later
        // handler acts on it.
        boolean tmp = true;
        if (it.binding.webViewMod.getVisibility() == View.VISIBLE) {
            int keyAction = event.getAction();
            // Back is acted on at key release; all other keys and the back press go to the central
            // listener.
            if ((keyAction == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                fragment.goBack(it.binding.webViewMod);
            } else {
                tmp = it.appModel.appManager.centralKeyListener(v, keyCode, event);
            }
        } else {
            // Returning false lets other handlers see the key when the web view is hidden.
            tmp = false;
        }
        return tmp;
    }
}
