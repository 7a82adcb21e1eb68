/*
 * Closes the registration screen when the attached view is clicked, by finishing the
 * RegisterActivity given at construction.
 */
package app.ui.register;

import android.view.View;

import com.tencent.jooxlite.ui.register.RegisterActivity;

public final class RegisterCancelClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterCancelClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
