/*
 * Observer that mirrors each LoginFormState onto the login form. The button's enabled state and
 * background follow isDataValid, and username and password errors are shown on their fields as
 * string resources.
 */
package app.ui.login.listeners;

import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.tencent.jooxlite.ui.login.LoginActivity;
import com.tencent.jooxlite.ui.login.LoginFormState;

import java.util.Objects;

import za.co.telkom.music.R;

public final class LoginFormStateObserver implements Observer {
    private final LoginActivity loginActivity;
    private final Button loginButton;
    private final EditText usernameField;
    private final EditText passwordField;

    public LoginFormStateObserver(LoginActivity loginActivity,
                                  Button loginButton,
                                  EditText usernameField,
                                  EditText passwordField) {
        this.loginActivity = loginActivity;
        this.loginButton = loginButton;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    @Override
    public final void onChanged(Object o) {

        LoginFormState loginFormState = (LoginFormState) o;
        Objects.requireNonNull(this.loginActivity);

        // A null state leaves the form unchanged; the requireNonNull above throws first if the
        // activity is missing.
        if (loginFormState == null) return;

        loginButton.setEnabled(loginFormState.isDataValid());

        // Set different background for valid input
        if (loginFormState.isDataValid()) {
            loginButton.setBackground(ContextCompat.getDrawable(
                    this.loginActivity.mContext, R.drawable.button_cta_accent));
        } else {
            loginButton.setBackground(ContextCompat.getDrawable(
                    this.loginActivity.mContext, R.drawable.button_cta));
        }

        // Error values are resource ids passed to getString; a null error does not clear a message
        // already set on the field, so the earlier message stays in place.
        if (loginFormState.getUsernameError() != null) {
            usernameField.setError(this.loginActivity.getString(
                    loginFormState.getUsernameError()
            ));
        }
        // The two error checks are independent, so username and password errors can show at the
        // same time.
        if (loginFormState.getPasswordError() != null) {
            passwordField.setError(this.loginActivity.getString(
                    loginFormState.getPasswordError()
            ));
        }
    }
}
