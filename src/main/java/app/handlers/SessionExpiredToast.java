/*
 * UI runnable that shows a short session-expired toast, using the application context rather than
 * the activity itself.
 */
package app.handlers;

import android.widget.Toast;

import com.tencent.jooxlite.MainActivity;

import za.co.telkom.music.R;

public final class SessionExpiredToast implements Runnable {

    private final MainActivity activity;

    public SessionExpiredToast(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(activity.getApplicationContext(), R.string.session_expired, Toast.LENGTH_SHORT).show();
    }
}
