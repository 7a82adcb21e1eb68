/*
 * Starts sign-up on the registration screen when the attached view is clicked, by calling signUp
 * on the RegisterActivity given at construction.
 */
package app.ui.register;

import android.view.View;

import com.tencent.jooxlite.ui.register.RegisterActivity;

public final class RegisterSignUpClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterSignUpClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.signUp();
    }
}
