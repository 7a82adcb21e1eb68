/*
 * Click listener that starts login on the given splash activity with the "email" mode string; all
 * login handling happens in userLogin.
 */
package app.splash.actions;

import android.view.View;

import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

public final class EmailLoginClickListener implements View.OnClickListener {
    public final SplashScreenActivity activity;

    @Override
    public final void onClick(View view) {
        activity.userLogin("email");
    }

    public EmailLoginClickListener(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }
}
