/*
 * Shared runnable that shows a long toast with the general login failure text, using the
 * application context rather than an activity.
 */
package app.splash.actions;

import android.widget.Toast;

import com.tencent.jooxlite.JooxLiteApplication;

import za.co.telkom.music.R;

public final class LoginFailedToast implements Runnable {
    public static final LoginFailedToast INSTANCE = new LoginFailedToast();

    @Override
    public final void run() {
        Toast.makeText(JooxLiteApplication.getAppContext(), R.string.login_failed, Toast.LENGTH_LONG).show();
    }
}
