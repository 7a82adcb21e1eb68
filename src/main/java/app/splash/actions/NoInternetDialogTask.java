/*
 * Picks the follow-up after a failed config fetch. When NetworkUtils reports no connection, it
 * builds a DialogsFragment saying the first start needs internet, with an OK button wired to
 * NoInternetDialogListener, and shows it on the activity's fragment manager. When a connection is
 * available, the failure is not about connectivity, so it calls showSupportMessage instead.
 */
package app.splash.actions;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.splash.NoInternetDialogListener;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;
import com.tencent.jooxlite.util.NetworkUtils;

import za.co.telkom.music.R;

public final class NoInternetDialogTask implements Runnable {
    public final SplashScreenActivity activity;

    @Override
    public final void run() {
        if (!NetworkUtils.isConnectionAvailable()) {
            String string = activity.getResources().getString(R.string.first_start_requires_internet);
            String string1 = activity.getResources().getString(R.string.no_internet_connection);
            DialogsFragment fragment = DialogsFragment.newInstance(3, activity.mActivity, null, Boolean.TRUE, string, string1,
                    "OK", new NoInternetDialogListener(activity));
            // The dialog is shown only when the fragment is not already added and mActivity is
            // set; in every other case only an error is logged.
            if (!fragment.isAdded() && activity.mActivity != null) {
                fragment.show(activity.getSupportFragmentManager(), "dialog");
            } else {
                log.e("SplashScreenActivity", "dialog already added");
            }
        } else {
            activity.showSupportMessage();
        }
    }

    public NoInternetDialogTask(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }
}
