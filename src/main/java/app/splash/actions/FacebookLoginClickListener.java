/*
 * Click listener that starts login on the given splash activity with the "facebook" mode string;
 * all login handling happens in userLogin.
 */
package app.splash.actions;

import android.view.View;

import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

public final class FacebookLoginClickListener implements View.OnClickListener {
    public final SplashScreenActivity activity;

    @Override
    public final void onClick(View view) {
        activity.userLogin("facebook");
    }

    public FacebookLoginClickListener(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }
}
