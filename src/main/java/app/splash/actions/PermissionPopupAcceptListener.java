/*
 * On click, asks for the activity's permissions with request code 1, then clears isPopupShowing
 * and dismisses popupWindow and sets it to null.
 */
package app.splash.actions;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

public final class PermissionPopupAcceptListener implements View.OnClickListener {
    public final SplashScreenActivity activity;

    @Override
    public final void onClick(View view) {
        // The user's answer comes back through the activity's permission result callback under
        // request code 1.
        ActivityCompat.requestPermissions(activity.mActivity, activity.permissions, 1);
        activity.isPopupShowing = false;
        activity.popupWindow.dismiss();
        activity.popupWindow = null;
    }

    public PermissionPopupAcceptListener(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }
}
