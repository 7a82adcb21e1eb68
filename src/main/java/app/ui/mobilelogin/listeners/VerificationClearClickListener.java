/*
 * Resets the verification screen and leaves it. The six digit boxes and the error text are
 * emptied, the timer is cancelled, and the fragment's listener is told to go back.
 */
package app.ui.mobilelogin.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.mobilelogin.MobileVerificationFragment;

public final class VerificationClearClickListener implements View.OnClickListener {
    public final MobileVerificationFragment fragment;
    public VerificationClearClickListener(MobileVerificationFragment fragment) {
        this.fragment  = fragment;
    }

    @Override public final void onClick(View v) {
        MobileVerificationFragment _this=fragment;
        _this.binding.txtOne.setText("");
        _this.binding.txtTwo.setText("");
        _this.binding.txtThree.setText("");
        _this.binding.txtFour.setText("");
        _this.binding.txtFive.setText("");
        _this.binding.txtSix.setText("");
        _this.binding.tvVerificationError.setText("");
        // Cancelling before going back keeps the timer from running on once the screen is left.
        _this.timer.cancel();
        _this.listener.back();
    }
}
