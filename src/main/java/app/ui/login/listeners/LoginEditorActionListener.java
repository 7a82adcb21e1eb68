/*
 * Editor action listener that passes the username field, password field and the event details to
 * LoginActivity.onEditorAction, which does the actual handling.
 */
package app.ui.login.listeners;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.jooxlite.ui.login.LoginActivity;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    private final LoginActivity loginActivity;
    private final EditText usernameField;
    private final EditText passwordField;

    public LoginEditorActionListener(LoginActivity loginActivity,
                                     EditText usernameField,
                                     EditText passwordField) {
        this.loginActivity = loginActivity;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        this.loginActivity.onEditorAction(this.usernameField,
                this.passwordField,
                v,
                actionId,
                event);
        // Returning false leaves the action unconsumed, so the editor still performs its default
        // behaviour for it, such as closing the keyboard on done.
        return false;
    }
}
