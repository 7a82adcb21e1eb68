/*
 * Handles a tap on one row of the country-code list. It copies that row's code and short code into
 * the shared MobileLoginData instance, then hands the instance to the list fragment's close
 * listener.
 */
package app.ui.mobilelogin.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.mobilelogin.MobileCountryCodes;
import com.tencent.jooxlite.ui.mobilelogin.MobileLoginData;

public final class CountryCodeItemClickListener implements View.OnClickListener {
    public final MobileCountryCodes.MobileCountryCodesAdapter fragment;
    public final int position;
    public CountryCodeItemClickListener(MobileCountryCodes.MobileCountryCodesAdapter fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override public final void onClick(View v) {
        MobileCountryCodes.MobileCountryCodesAdapter _this=fragment;
        int position=this.position;
        MobileLoginData mobileLoginData=MobileLoginData.getInstance();
        // With no MobileLoginData instance nothing is stored, yet the close listener below still
        // runs and receives null.
        if(mobileLoginData!=null) {
            mobileLoginData.setCountryCode(_this.codes.get(position).getCode());
            mobileLoginData.setLocale(_this.codes.get(position).getShortCode());
        }
        if(_this.fragment.mobileLoginCountryCodeListener!=null) {
            _this.fragment.mobileLoginCountryCodeListener.close(mobileLoginData);
        }
    }
}
