/*
 * Shared runnable that shows a long toast with the Facebook login failure text, using the
 * application context so it holds no activity reference.
 */
package app.splash.actions;

import android.widget.Toast;

import com.tencent.jooxlite.JooxLiteApplication;

import za.co.telkom.music.R;

public final class FacebookLoginFailedToast implements Runnable {
    public static final FacebookLoginFailedToast INSTANCE = new FacebookLoginFailedToast();

    @Override
    public final void run() {
        Toast.makeText(JooxLiteApplication.getAppContext(), R.string.login_facebook_failed, Toast.LENGTH_LONG).show();
    }
}
