package app.ui.mobilelogin.listeners;

import android.app.Activity;

import com.tencent.jooxlite.jooxnetwork.api.factory.CaptchaFactory;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.mobilelogin.MobileVerificationFragment$2;

/**
 * Posts a captcha request for the phone number alone, then starts the resend timer on the UI
 * thread.
 */
public final class PhoneNumberCaptchaRunnable implements Runnable {
    public final MobileVerificationFragment$2 listener;
    public PhoneNumberCaptchaRunnable(MobileVerificationFragment$2 listener) {
        this.listener = listener;
    }

    @Override public final void run() {
        MobileVerificationFragment$2 _this=listener;
        // A failed post is logged and the timer still starts.
        try {
            log.d("MobileVerificationFrag",_this.this$0.mobileLoginData.getPhoneNumber());
            CaptchaFactory test=new CaptchaFactory();
            test.post(_this.this$0.mobileLoginData.getPhoneNumber());
        } catch (Exception e) {
            f.a.a.a.a.a0(e,
                f.a.a.a.a.K("Exception nextclick captcha post. "),
                "MobileVerificationFrag");
        }
        // A detached fragment has no activity, so the timer is not started then.
        Activity activity=_this.this$0.getLifecycleActivity();
        if(activity!=null) {
            activity.runOnUiThread(new TimerStartRunnable(_this));
        }
    }
}
