/*
 * Keeps direct references to the views of the fragment_mobile_phone_number layout so callers do
 * not have to repeat view lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind finds each required child by ID, checks that it exists and hands all of them,
 * with the ConstraintLayout root, to the private constructor. Because bind is the only way to
 * create an instance, every public field is non-null once an instance exists, and getRoot returns
 * the same root that was bound.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

/**
 * All fields are final and set once in the constructor, so a binding always points at the same
 * view instances for as long as it lives.
 */
public final class FragmentMobilePhoneNumberBinding implements ViewBinding {
    /**
     * bind fills each public field with the child whose ID matches. The casts in bind fix the
     * field types, so a layout whose view has a different class fails there with
     * ClassCastException, not later at first use.
     */
    public final TrackedImageView backButton;
    public final TrackedButton btnNext;
    public final TrackedButton countryCode;
    public final FrameLayout fragmentSwitchingContainer;
    public final ImageView logo;
    public final TextView mobileHeader1;
    public final TextView mobileLoginEnterMessage;
    public final MaskedEditText mobileNumber;
    /**
     * This field is private and read through getRoot, which narrows the general ViewBinding root
     * type to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final TextView tvVerificationError;

    /**
     * The constructor is private so that bind, which has already null-checked every argument, is
     * the only caller.
     */
    private FragmentMobilePhoneNumberBinding(ConstraintLayout rootView, TrackedImageView backButton, TrackedButton btnNext, TrackedButton countryCode, FrameLayout fragmentSwitchingContainer, ImageView logo, TextView mobileHeader1, TextView mobileLoginEnterMessage, MaskedEditText mobileNumber, TextView tvVerificationError) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.btnNext = btnNext;
        this.countryCode = countryCode;
        this.fragmentSwitchingContainer = fragmentSwitchingContainer;
        this.logo = logo;
        this.mobileHeader1 = mobileHeader1;
        this.mobileLoginEnterMessage = mobileLoginEnterMessage;
        this.mobileNumber = mobileNumber;
        this.tvVerificationError = tvVerificationError;
    }

    @Override // c.d0.a
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attaching. Without a parent, the inflater gives the root no
     * layout parameters from a container.
     */
    public static FragmentMobilePhoneNumberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly.
     */
    public static FragmentMobilePhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, and attaching is done by hand afterwards. The parent
        // still supplies layout parameters for the root, and the value passed on to bind is the
        // inflated root rather than the parent.
        View inflate = inflater.inflate(R.layout.fragment_mobile_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentMobilePhoneNumberBinding bind(View rootView) {
        // i always holds the ID currently being looked up. If a lookup returns null, the nested
        // checks fall through to the error below with i still naming that view.
        int i = R.id.back_button;
        TrackedImageView trackedImageView = (TrackedImageView) rootView.findViewById(R.id.back_button);
        if (trackedImageView != null) {
            i = R.id.btnNext;
            TrackedButton trackedButton = (TrackedButton) rootView.findViewById(R.id.btnNext);
            if (trackedButton != null) {
                i = R.id.country_code;
                TrackedButton trackedButton2 = (TrackedButton) rootView.findViewById(R.id.country_code);
                if (trackedButton2 != null) {
                    i = R.id.fragment_switching_container;
                    FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.fragment_switching_container);
                    if (frameLayout != null) {
                        i = R.id.logo;
                        ImageView imageView = (ImageView) rootView.findViewById(R.id.logo);
                        if (imageView != null) {
                            i = R.id.mobile_header_1;
                            TextView textView = (TextView) rootView.findViewById(R.id.mobile_header_1);
                            if (textView != null) {
                                i = R.id.mobile_login_enter_message;
                                TextView textView2 = (TextView) rootView.findViewById(R.id.mobile_login_enter_message);
                                if (textView2 != null) {
                                    i = R.id.mobile_number;
                                    MaskedEditText maskedEditText = (MaskedEditText) rootView.findViewById(R.id.mobile_number);
                                    if (maskedEditText != null) {
                                        i = R.id.tv_verification_error;
                                        TextView textView3 = (TextView) rootView.findViewById(R.id.tv_verification_error);
                                        if (textView3 != null) {
                                            // The root itself is cast, so a view whose top level
                                            // is not a ConstraintLayout fails here with
                                            // ClassCastException even if every child was found.
                                            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                            return new FragmentMobilePhoneNumberBinding(constraintLayout, trackedImageView, trackedButton, trackedButton2, frameLayout, imageView, textView, textView2, maskedEditText, textView3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. Example: back_button is found but
        // btnNext is not, so i is R.id.btnNext and the message ends with btnNext's full resource
        // name of the form package:id/btnNext.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
