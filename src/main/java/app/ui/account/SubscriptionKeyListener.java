/*
 * Routes key events on the subscription screen: a released Back key re-shows a hidden subscription
 * page holder, and every other key event goes to the app manager's central key listener.
 */
package app.ui.account;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.jooxlite.ui.account.SubscriptionFragment;

/**
 * Class SubscriptionKeyListener
 * key listener class for SubscriptionFragment
 * */
public final class SubscriptionKeyListener implements View.OnKeyListener {

    public final SubscriptionFragment fragment;

    /**
     * Instantiates a new SubscriptionKeyListener.
     *
     * @param fragment fragment
     */
    public SubscriptionKeyListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_UP matches, so the Back key's ACTION_DOWN still falls through to the central
        // listener.
        if (event.getAction() == KeyEvent.ACTION_UP
                && keyCode == KeyEvent.KEYCODE_BACK
                && fragment.binding.subscriptionPageHolder.getVisibility() != View.VISIBLE) {
            // Returning true consumes this Back release, so the central listener never sees it.
            fragment.binding.subscriptionPageHolder.setVisibility(View.VISIBLE);
            return true;
        } else {
            return fragment.appModel.appManager.centralKeyListener(v, keyCode, event);
        }
    }
}
