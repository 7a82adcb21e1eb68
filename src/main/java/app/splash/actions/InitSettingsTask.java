/*
 * Seeds default settings on first start. It builds a Settings with the limit_250 string as the
 * data limit and download_with_mobile_data set to 0. It inserts them through a new SettingsFactory
 * only when getId returns null.
 */
package app.splash.actions;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.SettingsFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.Settings;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

import za.co.telkom.music.R;

public final class InitSettingsTask implements Runnable {
    public final SplashScreenActivity activity;

    @Override
    public final void run() {
        Settings settings = new Settings();
        settings.setData_limit(activity.getString(R.string.limit_250));
        settings.setDownload_with_mobile_data(0);
        // The defaults above are built on every run, but they are only written on the insert path
        // below.
        SettingsFactory factory = new SettingsFactory();
        // Only store defaults when no settings exist yet
        if (factory.getId() == null) {
            log.d("SplashScreenActivity", "Insert fresh settings");
            factory.insert(settings);
        }
    }

    public InitSettingsTask(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }
}
