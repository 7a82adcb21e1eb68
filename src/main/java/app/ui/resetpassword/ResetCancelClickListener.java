/*
 * Finishes the ResetPasswordActivity given at construction whenever the attached view is clicked,
 * which closes the reset-password screen.
 */
package app.ui.resetpassword;

import android.view.View;

import com.tencent.jooxlite.ui.resetpassword.ResetPasswordActivity;

public final class ResetCancelClickListener implements View.OnClickListener {
    public final ResetPasswordActivity activity;

    public ResetCancelClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
