/*
 * Click listener that starts login on the given splash activity with the "mobile_register" mode
 * string; all login handling happens in userLogin.
 */
package app.splash.actions;

import android.view.View;

import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

public final class MobileRegisterClickListener implements View.OnClickListener {
    public final SplashScreenActivity activity;

    @Override
    public final void onClick(View view) {
        activity.userLogin("mobile_register");
    }

    public MobileRegisterClickListener(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }
}
