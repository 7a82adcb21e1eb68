/*
 * Binds the fragment_mobile_signup layout, which has a nickname field, a password field, a next
 * button, a back button, header texts and an error text, to typed fields. inflate creates the tree
 * without attaching it through the inflater, optionally adds it to the given parent, and then
 * calls bind. bind looks up nine children in a fixed order and fails on the first missing one, so
 * a successful binding holds only non-null views. The root is kept privately and exposed through
 * getRoot as a ConstraintLayout.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

/**
 * Instances hold no state beyond the final view references collected when they were bound.
 */
public final class FragmentMobileSignupBinding implements ViewBinding {
    public final TrackedImageView backButton;
    public final TrackedButton btnNext;
    public final TextView mobileHeader1;
    public final TextView mobileLoginEnterMessage;
    /**
     * mobileLoginForm and mobileLoginNav are container views. Their children are reached through
     * them and not through separate fields.
     */
    public final LinearLayout mobileLoginForm;
    public final LinearLayout mobileLoginNav;
    public final EditText mobileNickname;
    public final EditText mobilePassword;
    /**
     * This is the root of the inflated layout. It is exposed only through getRoot, whose return
     * type is narrowed to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final TextView tvVerificationError;

    /**
     * The constructor is private, so instances come only from bind after all nine lookups have
     * succeeded.
     */
    private FragmentMobileSignupBinding(ConstraintLayout rootView, TrackedImageView backButton, TrackedButton btnNext, TextView mobileHeader1, TextView mobileLoginEnterMessage, LinearLayout mobileLoginForm, LinearLayout mobileLoginNav, EditText mobileNickname, EditText mobilePassword, TextView tvVerificationError) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.btnNext = btnNext;
        this.mobileHeader1 = mobileHeader1;
        this.mobileLoginEnterMessage = mobileLoginEnterMessage;
        this.mobileLoginForm = mobileLoginForm;
        this.mobileLoginNav = mobileLoginNav;
        this.mobileNickname = mobileNickname;
        this.mobilePassword = mobilePassword;
        this.tvVerificationError = tvVerificationError;
    }

    @Override // c.d0.a
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Equivalent to inflating with a null parent and attachToParent false, so the returned root is
     * detached and has no parent layout parameters.
     */
    public static FragmentMobileSignupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent with a null parent throws a NullPointerException at addView, so
     * callers that attach must pass the container.
     */
    public static FragmentMobileSignupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so it returns the layout root itself.
        // The parent is still used to build the root's layout parameters.
        View inflate = inflater.inflate(R.layout.fragment_mobile_signup, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentMobileSignupBinding bind(View rootView) {
        // Before each lookup, i is set to the ID being sought, so the error after the nested
        // checks can name exactly the first view that was not found.
        int i = R.id.back_button;
        TrackedImageView trackedImageView = (TrackedImageView) rootView.findViewById(R.id.back_button);
        if (trackedImageView != null) {
            i = R.id.btnNext;
            TrackedButton trackedButton = (TrackedButton) rootView.findViewById(R.id.btnNext);
            if (trackedButton != null) {
                i = R.id.mobile_header_1;
                TextView textView = (TextView) rootView.findViewById(R.id.mobile_header_1);
                if (textView != null) {
                    i = R.id.mobile_login_enter_message;
                    TextView textView2 = (TextView) rootView.findViewById(R.id.mobile_login_enter_message);
                    if (textView2 != null) {
                        i = R.id.mobile_login_form;
                        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.mobile_login_form);
                        if (linearLayout != null) {
                            i = R.id.mobile_login_nav;
                            LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(R.id.mobile_login_nav);
                            if (linearLayout2 != null) {
                                i = R.id.mobile_nickname;
                                EditText editText = (EditText) rootView.findViewById(R.id.mobile_nickname);
                                if (editText != null) {
                                    i = R.id.mobile_password;
                                    EditText editText2 = (EditText) rootView.findViewById(R.id.mobile_password);
                                    if (editText2 != null) {
                                        i = R.id.tv_verification_error;
                                        TextView textView3 = (TextView) rootView.findViewById(R.id.tv_verification_error);
                                        if (textView3 != null) {
                                            // Casting the root assumes the layout's top-level
                                            // element is a ConstraintLayout; any other root type
                                            // throws ClassCastException here.
                                            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                            return new FragmentMobileSignupBinding(constraintLayout, trackedImageView, trackedButton, textView, textView2, linearLayout, linearLayout2, editText, editText2, textView3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing view is reported. If both mobile_nickname and
        // tv_verification_error were absent, the message would name mobile_nickname, because it is
        // looked up earlier.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
