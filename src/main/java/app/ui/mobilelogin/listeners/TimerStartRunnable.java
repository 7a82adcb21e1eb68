package app.ui.mobilelogin.listeners;

import com.tencent.jooxlite.ui.mobilelogin.MobileVerificationFragment$2;

/**
 * Starts the verification timer on the UI thread.
 */
public final class TimerStartRunnable implements Runnable {
    public final MobileVerificationFragment$2 listener;
    public TimerStartRunnable(MobileVerificationFragment$2 listener) {
        this.listener = listener;
    }

    @Override public final void run() {
        MobileVerificationFragment$2 _this=listener;
        // A null binding means the view is gone; nothing is touched then.
        if(_this.this$0.binding!=null) {
            _this.this$0.binding.btnNext.setText("");
            _this.this$0.timer.start();
        }
    }
}
