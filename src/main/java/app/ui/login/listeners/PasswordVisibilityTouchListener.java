/*
 * Touch listener that shows the password as plain text while a finger is on the view and masks it
 * again on release.
 */
package app.ui.login.listeners;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.tencent.jooxlite.ui.login.LoginActivity;

public final class PasswordVisibilityTouchListener implements View.OnTouchListener {

    private final EditText passwordField;

    public PasswordVisibilityTouchListener(EditText passwordField) {
        this.passwordField = passwordField;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int loginState = LoginActivity.DEFAULT_LOGIN_STATE;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Show password
                passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                passwordField.setSelection(passwordField.getText().length());
                break;

            case MotionEvent.ACTION_UP:
                // Hide Password
                passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                passwordField.setSelection(passwordField.getText().length());
                break;

            default:
                break;
        }
        // Returning true consumes every touch event, so the view gets no click or long-press
        // handling from these touches.
        return true;
    }
}
