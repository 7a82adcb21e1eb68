package app.ui.mobilelogin.listeners;

import app.util.StringHelper;

import android.app.Activity;

import com.tencent.jooxlite.jooxnetwork.api.factory.CaptchaFactory;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.mobilelogin.MobileVerificationFragment;

/**
 * Posts a captcha request for the full country code and number, then starts the resend timer on
 * the UI thread.
 */
public final class PhoneNumberCaptchaRunnable implements Runnable {
    public final MobileVerificationFragment listener;
    public PhoneNumberCaptchaRunnable(MobileVerificationFragment listener) {
        this.listener = listener;
    }

    @Override public final void run() {
        MobileVerificationFragment _this=listener;
        // A failed post is logged and shown, and the timer does not start.
        try {
            log.d("MobileVerificationFrag",_this.mobileLoginData.getPhoneNumber());
            CaptchaFactory test=new CaptchaFactory();
            test.post(_this.mobileLoginData.getCountryCodeAndMobileNumber());
        } catch (Exception e) {
            StringHelper.logException(e,
                StringHelper.newBuilder("Exception nextclick captcha post. "),
                "MobileVerificationFrag");
            Activity failActivity=_this.getActivity();
            if(failActivity!=null) {
                failActivity.runOnUiThread(new CaptchaFailedRunnable(_this, e));
            }
            return;
        }
        // A detached fragment has no activity, so the timer is not started then.
        Activity activity=_this.getActivity();
        if(activity!=null) {
            activity.runOnUiThread(new TimerStartRunnable(_this));
        }
    }
}
