/*
 * Editor-action listener for the registration screen that never handles the action itself; one
 * shared, stateless instance serves every caller.
 */
package app.ui.register;

import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.jooxlite.ui.register.RegisterActivity;

public final class RegisterEditorActionListener implements TextView.OnEditorActionListener {

    public static final RegisterEditorActionListener INSTANCE = new RegisterEditorActionListener();

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Reading the static field makes sure RegisterActivity is initialized
        int i = RegisterActivity.DEFAULT_INT;
        // Returning false marks the action as not consumed, so the platform's default editor
        // handling still runs.
        return false;
    }
}
