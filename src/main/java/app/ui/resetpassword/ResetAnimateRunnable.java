package app.ui.resetpassword;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.tencent.jooxlite.ui.resetpassword.ResetPasswordActivity;

/**
 * Fades the view out and then hides it with View.GONE, so it also frees its layout space.
 */
public final class ResetAnimateRunnable implements Runnable {
    public final View view;
    public final Context context;

    public ResetAnimateRunnable(View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public final void run() {
        View view = this.view;
        Context context = this.context;
        // Reading the static field makes sure ResetPasswordActivity is initialized
        int i = ResetPasswordActivity.DEFAULT_STATE;
        // The animation starts before the view is hidden; without context a null context here
        // would fail.
        view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
        view.setVisibility(View.GONE);
    }
}
