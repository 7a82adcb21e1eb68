/*
 * Click listener that closes the login screen by calling finish on the LoginActivity it was built
 * with.
 */
package app.ui.login.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.login.LoginActivity;

public final class CloseLoginClickListener implements View.OnClickListener {

    private final LoginActivity loginActivity;

    public CloseLoginClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        this.loginActivity.finish();
    }
}
