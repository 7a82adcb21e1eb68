/*
 * Sends every key event from a view on the account fragment to the app manager's central key
 * handler. Its boolean answer is returned, and that answer tells Android whether the event was
 * consumed.
 */
package app.ui.account;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.jooxlite.ui.account.AccountFragment;

public final class CentralKeyListener implements View.OnKeyListener {
    public final AccountFragment fragment;

    public CentralKeyListener(final AccountFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {return this.fragment.appModel.appManager.centralKeyListener(v, keyCode, event);}
}
