/*
 * Runnable that fetches the latest config through a new ConfigService built on the application
 * context; on any exception it logs and posts ConfigFailedRunnable to the activity's UI thread.
 */
package app.handlers;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.ConfigService;

public final class ConfigUpdateTask implements Runnable {

    private final MainActivity activity;

    public ConfigUpdateTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        log.d("MainActivity", "run: Updating config.");
        try {
            ConfigService configService = new ConfigService(JooxLiteApplication.getAppContext());
            configService.getLatestConfig();
        } catch (Exception e) {
            log.e("MainActivity", "run: Could not get config", e);
            // runOnUiThread keeps the failure handler on the main thread.
            activity.runOnUiThread(new ConfigFailedRunnable(activity));
        }
    }
}
