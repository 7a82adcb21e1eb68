/*
 * Hides a view by starting the platform fade_out animation on it and marking it GONE in the same
 * call, doing nothing when the context or view is null.
 */
package app.ui.account;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.jooxlite.ui.account.FeedbackFragment;

public final class HideViewRunnable implements Runnable {
    public final Context context;
    public final View view;

    public HideViewRunnable(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void run() {
        String validationCode = FeedbackFragment.FEEDBACK_VALIDATION_CODE;
        if (context == null || view == null) { return; }
        // Loading the animation needs a Context, which is why the null check above comes first.
        Animation fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        view.startAnimation(fadeOut);
        view.setVisibility(View.GONE);
    }
}
