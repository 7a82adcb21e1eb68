/*
 * Forwards a back tap on the phone-number screen to the fragment's listener; when the fragment has
 * no listener the tap does nothing.
 */
package app.ui.mobilelogin.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.mobilelogin.MobileNumberFragment;

public final class MobileNumberBackClickListener implements View.OnClickListener {
    public final MobileNumberFragment fragment;
    public MobileNumberBackClickListener(MobileNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        MobileNumberFragment _this=fragment;
        if(_this.listener!=null) {
            _this.listener.back();
        }
    }
}
