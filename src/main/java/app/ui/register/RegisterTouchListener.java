/*
 * Hands every touch on the attached view to the RegisterActivity's password-visibility toggle,
 * passing along both the view and the event.
 */
package app.ui.register;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.jooxlite.ui.register.RegisterActivity;

public final class RegisterTouchListener implements View.OnTouchListener {
    public final RegisterActivity activity;

    public RegisterTouchListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        activity.togglePasswordVisibility(view, event);
        // Returning true consumes the event, so the view's own touch handling does not run.
        return true;
    }
}
