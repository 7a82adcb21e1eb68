package app.splash.actions;

import androidx.appcompat.app.ActionBar;

import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

public final class HideActionBarTask implements Runnable {
    public final SplashScreenActivity activity;

    @Override
    public final void run() {
        ActionBar supportActionBar = activity.getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so there is nothing
        // to show.
        if (supportActionBar != null) {
            supportActionBar.show();
        }
    }

    public HideActionBarTask(SplashScreenActivity activity) {
        this.activity = activity;
    }
}
