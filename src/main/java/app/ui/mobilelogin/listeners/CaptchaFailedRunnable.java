package app.ui.mobilelogin.listeners;

import android.view.View;

import com.tencent.jooxlite.exceptions.TooManySMSsException;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.ui.mobilelogin.MobileVerificationFragment;

import za.co.telkom.music.R;

/**
 * Tells the user that no code was sent: too many codes, the server's reason, or a network error,
 * and the button offers to send the code again at once.
 */
public final class CaptchaFailedRunnable implements Runnable {
    public final MobileVerificationFragment fragment;
    public final Exception error;
    public CaptchaFailedRunnable(MobileVerificationFragment fragment, Exception error) {
        this.fragment = fragment;
        this.error = error;
    }

    @Override public final void run() {
        MobileVerificationFragment _this=fragment;
        // Skipped when the view binding is gone.
        if(_this.binding!=null) {
            _this.timer.cancel();
            if (error instanceof TooManySMSsException) {
                _this.binding.tvVerificationError.setText(R.string.too_many_requests);
            } else if (error instanceof ErrorList) {
                _this.binding.tvVerificationError.setText(error.getMessage());
            } else {
                _this.binding.tvVerificationError.setText(R.string.network_error_full);
            }
            _this.binding.tvVerificationError.setVisibility(View.VISIBLE);
            _this.binding.btnNext.setText(R.string.mobile_login_retry);
        }
    }
}
