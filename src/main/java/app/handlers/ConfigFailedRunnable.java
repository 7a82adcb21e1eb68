package app.handlers;

import android.widget.Toast;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MainActivity;

import za.co.telkom.music.R;

public final class ConfigFailedRunnable implements Runnable {
    public final MainActivity activity;

    public ConfigFailedRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isDestroyed()) {
            Toast.makeText(JooxLiteApplication.getAppContext(), R.string.config_failed, Toast.LENGTH_LONG).show();
        }
        // Runs whether or not the toast was shown.
        activity.finishAffinity();
    }
}
