/*
 * Receives the country-code picker's result for the phone-number screen. A non-null
 * MobileLoginData puts its formatted code in the country-code field. In every case the picker is
 * popped off the child back stack and its container is hidden again.
 */
package app.ui.mobilelogin.listeners;

import android.view.View;

import com.tencent.jooxlite.interfaces.MobileLoginCountryCodeListener;
import com.tencent.jooxlite.ui.mobilelogin.MobileLoginData;
import com.tencent.jooxlite.ui.mobilelogin.MobileNumberFragment;

public final class MobileNumberCountryCodeListener implements MobileLoginCountryCodeListener {
    public final MobileNumberFragment fragment;
    public MobileNumberCountryCodeListener(MobileNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void close(MobileLoginData mobileLoginData) {
        MobileNumberFragment _this=fragment;
        if(mobileLoginData!=null) {
            _this.binding.countryCode.setText(mobileLoginData.getFormatedCode());
        }
        // Undoes the transaction that CountryCodeOpenClickListener added; FragmentManager runs
        // this pop asynchronously.
        _this.getChildFragmentManager().popBackStack();
        _this.binding.fragmentSwitchingContainer.setVisibility(View.GONE);
    }
}
