/*
 * Sends a click on the attached view to the ResetPasswordActivity's onBackPressed, the same method
 * the system back button calls for that activity.
 */
package app.ui.resetpassword;

import android.view.View;

import com.tencent.jooxlite.ui.resetpassword.ResetPasswordActivity;

public final class ResetBackClickListener implements View.OnClickListener {
    public final ResetPasswordActivity activity;

    public ResetBackClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
