/*
 * Fetches the latest config through ConfigService. If that throws, it logs the error and posts a
 * NoInternetDialogTask for the same activity.
 */
package app.splash.actions;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.ConfigService;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

public final class ConfigUpdateTask implements Runnable {
    public final SplashScreenActivity activity;

    @Override
    public final void run() {
        log.d("SplashScreenActivity", "run: Updating config.");
        try {
            new ConfigService(JooxLiteApplication.getAppContext()).getLatestConfig();
        } catch (Exception e) {
            log.e("SplashScreenActivity", "run: Could not get config", e);
            // runOnUiThread is used because the follow-up task shows a dialog or support message
            // on the activity.
            activity.runOnUiThread(new NoInternetDialogTask(activity));
        }
    }

    public ConfigUpdateTask(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }
}
