/*
 * Collects a mobile number and hands it to the rest of the mobile login flow. Typing tints the
 * next button whenever the text is a 0 followed by nine digits. A click first checks connectivity,
 * then validates, stores the raw number in the shared MobileLoginData and calls the listener's
 * next(). The binding exists only between onCreateView and onDestroyView, and all wiring happens
 * in onViewCreated.
 */
package com.tencent.jooxlite.ui.mobilelogin;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentMobilePhoneNumberBinding;
import com.tencent.jooxlite.interfaces.MobileLoginCallbackListener;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.util.NetworkUtils;
import app.ui.mobilelogin.listeners.CountryCodeOpenClickListener;
import app.ui.mobilelogin.listeners.MobileNumberBackClickListener;

public class MobileNumberFragment extends Fragment {
    private static final String TAG = "MobileNumberFragment";
    /**
     * Only changes the next button's label; the click path is the same for sign-up and login.
     */
    private boolean isSigningUp;
    public Context mContext;
    public MobileLoginCallbackListener listener;
    public MobileLoginData mobileLoginData;
    public FragmentMobilePhoneNumberBinding binding;

    public MobileNumberFragment() {
    }


    /**
     * Values are written straight into fields rather than an arguments Bundle, so an instance
     * built through the empty constructor has a null listener and data and a false flag.
     */
    public static MobileNumberFragment newInstance(MobileLoginData mobileLoginData, MobileLoginCallbackListener tracker, boolean isSigningUp) {

        MobileNumberFragment fragment = new MobileNumberFragment();
        fragment.isSigningUp = isSigningUp;
        fragment.listener = tracker;
        fragment.mobileLoginData = mobileLoginData;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = FragmentMobilePhoneNumberBinding.inflate(inflater, container, false);

        Log.d(TAG, "onCreateView: ");

        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view tree; code running after this point must not
        // touch binding.
        this.binding = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (isSigningUp) {
            this.binding.btnNext.setText("Sign Up");
        }

        this.binding.mobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This uses the same pattern as isValidMobile, so the accent background appears
                // exactly when a click would pass validation: "0812345678" turns it on, while
                // "081234567" or "812345678" turns it off.
                if (binding.mobileNumber.getRawText().matches( "^0\\d{9}$")) {
                    binding.btnNext.setBackgroundResource(R.drawable.button_cta_accent);
                } else {
                    binding.btnNext.setBackgroundResource(R.drawable.button_cta);
                }
            }
        });

        this.binding.btnNext.setOnClickListener(v -> {

            // Connectivity is checked first, so an offline user sees the network message even when
            // the number is invalid.
            if (!NetworkUtils.isConnectionAvailable()) {
                binding.mobileLoginEnterMessage.setText("Network error. Please check and try again.");
            } else if (isValidMobile()) {
                this.binding.mobileLoginEnterMessage.setText("");
                log.d(TAG, "number entered : " + this.binding.mobileNumber.getRawText());

                // The null checks let a click on an instance with no data or listener do nothing
                // rather than crash.
                if (this.mobileLoginData != null) {
                    this.mobileLoginData.setPhoneNumber(this.binding.mobileNumber.getRawText());
                }
                if (this.listener != null) {
                    this.listener.next();
                }

            } else {
                this.binding.mobileLoginEnterMessage.setText(getResources().getString(R.string.mobile_login_validation_phone_number));

            }
        });
        // Both listeners receive the fragment itself so they can reach its fields and binding.
        this.binding.backButton.setOnClickListener(new MobileNumberBackClickListener(this));

        binding.countryCode.setTextColor(Color.WHITE);

        this.binding.countryCode.setOnClickListener(new CountryCodeOpenClickListener(this));

    }

    /**
     * A number is valid only if the whole raw text is a leading 0 followed by exactly nine digits,
     * ten characters in all.
     */
    private boolean isValidMobile() {
        String mobileNumber = this.binding.mobileNumber.getRawText();

        if(mobileNumber.matches( "^0\\d{9}$")){
            return true;
        }
        else{
            return false;
        }
    }

}
