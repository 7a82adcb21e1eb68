/*
 * Opens the country-code picker inside the phone-number screen. It shows the switching container,
 * builds a MobileCountryCodes fragment wired to a MobileNumberCountryCodeListener for this screen,
 * and swaps the picker into that container through the child fragment manager.
 */
package app.ui.mobilelogin.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.jooxlite.ui.mobilelogin.MobileCountryCodes;
import com.tencent.jooxlite.ui.mobilelogin.MobileNumberFragment;

import za.co.telkom.music.R;

public final class CountryCodeOpenClickListener implements View.OnClickListener {
    public final MobileNumberFragment fragment;
    public CountryCodeOpenClickListener(MobileNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        MobileNumberFragment _this=fragment;
        _this.binding.fragmentSwitchingContainer.setVisibility(View.VISIBLE);
        MobileCountryCodes fragment = MobileCountryCodes.newInstance(new MobileNumberCountryCodeListener(_this));
        FragmentManager childFragmentManager = _this.getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_switching_container,fragment);
        // This back-stack entry is what MobileNumberCountryCodeListener.close pops to dismiss the
        // picker.
        transaction.addToBackStack(MobileCountryCodes.class.getName());
        // Commits even after the fragment's state is saved, at the cost of losing this change if
        // that state is restored.
        transaction.commitAllowingStateLoss();
    }
}
