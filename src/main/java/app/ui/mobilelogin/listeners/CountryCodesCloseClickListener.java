/*
 * Closes the country-code picker with no choice made. Passing null makes
 * MobileNumberCountryCodeListener leave the shown code unchanged and only pop the picker.
 */
package app.ui.mobilelogin.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.mobilelogin.MobileCountryCodes;

public final class CountryCodesCloseClickListener implements View.OnClickListener {
    public final MobileCountryCodes codes;
    public CountryCodesCloseClickListener(MobileCountryCodes codes) {
        this.codes = codes;
    }

    @Override public final void onClick(View v) {
        codes.mobileLoginCountryCodeListener.close(null);
    }
}
