/*
 * Posts a captcha request for the fragment's combined country code and mobile number on whatever
 * thread runs this runnable. On success it queues a FocusFirstDigitRunnable on the activity's UI
 * thread. On failure it queues a CaptchaFailedRunnable carrying the caught exception instead. Only
 * these follow-ups move to the main thread.
 */
package app.ui.mobilelogin.listeners;

import app.util.StringHelper;

import android.app.Activity;

import com.tencent.jooxlite.jooxnetwork.api.factory.CaptchaFactory;
import com.tencent.jooxlite.ui.mobilelogin.MobileVerificationFragment;

public final class CaptchaPostRunnable implements Runnable {
    public final MobileVerificationFragment fragment;
    public CaptchaPostRunnable(MobileVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void run() {
        MobileVerificationFragment _this=fragment;
        // A failure is logged and shown, and the focus step below is skipped.
        try {
            CaptchaFactory test=new CaptchaFactory();
            test.post(_this.mobileLoginData.getCountryCodeAndMobileNumber());
            _this.mobileLoginData.setNickname("test");
        } catch (Exception e) {
            StringHelper.logException(e,
                StringHelper.newBuilder("Exception captcha post. "),
                "MobileVerificationFrag");
            Activity failActivity=_this.getActivity();
            if(failActivity!=null) {
                failActivity.runOnUiThread(new CaptchaFailedRunnable(_this, e));
            }
            return;
        }

        // The activity is read after the post returns, so a fragment with no activity by then
        // drops the focus step.
        Activity activity=_this.getActivity();
        if(activity!=null) {
            activity.runOnUiThread(new FocusFirstDigitRunnable(_this));
        }
    }
}
