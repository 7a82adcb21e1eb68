/*
 * Runs on the UI thread after a successful captcha post. It moves focus to the first
 * verification-digit box and asks the input method manager to show the soft keyboard for that box.
 */
package app.ui.mobilelogin.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.tencent.jooxlite.ui.mobilelogin.MobileVerificationFragment;

public final class FocusFirstDigitRunnable implements Runnable {
    public final MobileVerificationFragment fragment;
    public FocusFirstDigitRunnable(MobileVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void run() {
        MobileVerificationFragment _this=fragment;
        // A null binding skips both the focus and keyboard steps.
        if(_this.binding!=null) {
            _this.binding.txtOne.requestFocus();
            InputMethodManager mgr=(InputMethodManager)_this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(mgr!=null) {
                // Flag 0 asks for the keyboard with no extra show options.
                mgr.showSoftInput(_this.binding.txtOne, 0);
            }
        }
    }
}
