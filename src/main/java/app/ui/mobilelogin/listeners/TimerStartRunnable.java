/*
 * Runs on the UI thread after a captcha post succeeds. It blanks the Next button text and starts
 * the fragment's timer, skipping both when the binding is null.
 */
package app.ui.mobilelogin.listeners;

import com.tencent.jooxlite.ui.mobilelogin.MobileVerificationFragment;

public final class TimerStartRunnable implements Runnable {
    public final MobileVerificationFragment listener;
    public TimerStartRunnable(MobileVerificationFragment listener) {
        this.listener = listener;
    }

    @Override public final void run() {
        MobileVerificationFragment _this=listener;
        if(_this.binding!=null) {
            _this.binding.btnNext.setText("");
            _this.timer.start();
        }
    }
}
