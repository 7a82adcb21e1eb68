/*
 * Maps the fragment_mobile_verification layout to typed fields, including six single-character
 * EditText views inside a LinearLayout wrapper. The two inflate overloads create the tree, attach
 * it by hand only when asked, and delegate to bind. bind checks thirteen children one after
 * another, each only if the previous one was found, so a binding is never built with a missing
 * view. The constructor receives the views in the same order bind found them, and getRoot returns
 * the ConstraintLayout root.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

/**
 * Every field is final, so code that uses the binding can keep it and read the views at any time
 * without checking for null.
 */
public final class FragmentMobileVerificationBinding implements ViewBinding {
    public final TrackedImageView backButton;
    public final TrackedButton btnNext;
    public final ImageView logo;
    public final TextView mobileHeader1;
    public final TextView mobileLoginEnterMessage;
    /**
     * numberWrapper is the LinearLayout found by ID number_wrapper. The six txt fields are
     * separate lookups on the root and are not read out of this wrapper.
     */
    public final LinearLayout numberWrapper;
    /**
     * This is the top-level view of the layout, returned by getRoot and never swapped after
     * construction.
     */
    private final ConstraintLayout rootView;
    public final TextView tvVerificationError;
    /**
     * The six txt fields are declared, looked up and passed to the constructor in alphabetical
     * order (Five, Four, One, Six, Three, Two), not in numeric order. Constructor arguments
     * therefore have to be matched by name, not by digit position.
     */
    public final EditText txtFive;
    public final EditText txtFour;
    public final EditText txtOne;
    public final EditText txtSix;
    public final EditText txtThree;
    public final EditText txtTwo;

    /**
     * The constructor is private. Its argument order has to follow the order of the local
     * variables in bind, or views would land in the wrong fields without any compile error, since
     * several arguments share the EditText type.
     */
    private FragmentMobileVerificationBinding(ConstraintLayout rootView, TrackedImageView backButton, TrackedButton btnNext, ImageView logo, TextView mobileHeader1, TextView mobileLoginEnterMessage, LinearLayout numberWrapper, TextView tvVerificationError, EditText txtFive, EditText txtFour, EditText txtOne, EditText txtSix, EditText txtThree, EditText txtTwo) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.btnNext = btnNext;
        this.logo = logo;
        this.mobileHeader1 = mobileHeader1;
        this.mobileLoginEnterMessage = mobileLoginEnterMessage;
        this.numberWrapper = numberWrapper;
        this.tvVerificationError = tvVerificationError;
        this.txtFive = txtFive;
        this.txtFour = txtFour;
        this.txtOne = txtOne;
        this.txtSix = txtSix;
        this.txtThree = txtThree;
        this.txtTwo = txtTwo;
    }

    @Override // c.d0.a
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Creates a detached root with no parent and no layout parameters from a container.
     */
    public static FragmentMobileVerificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because addView is called on parent without a
     * check.
     */
    public static FragmentMobileVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the inflated root and not the parent. When
        // requested, attaching happens on the next line.
        View inflate = inflater.inflate(R.layout.fragment_mobile_verification, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentMobileVerificationBinding bind(View rootView) {
        // i follows the lookup in progress, so after a failed check the code below knows which ID
        // was missing.
        int i = R.id.back_button;
        TrackedImageView trackedImageView = (TrackedImageView) rootView.findViewById(R.id.back_button);
        if (trackedImageView != null) {
            i = R.id.btnNext;
            TrackedButton trackedButton = (TrackedButton) rootView.findViewById(R.id.btnNext);
            if (trackedButton != null) {
                i = R.id.logo;
                ImageView imageView = (ImageView) rootView.findViewById(R.id.logo);
                if (imageView != null) {
                    i = R.id.mobile_header_1;
                    TextView textView = (TextView) rootView.findViewById(R.id.mobile_header_1);
                    if (textView != null) {
                        i = R.id.mobile_login_enter_message;
                        TextView textView2 = (TextView) rootView.findViewById(R.id.mobile_login_enter_message);
                        if (textView2 != null) {
                            i = R.id.number_wrapper;
                            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.number_wrapper);
                            if (linearLayout != null) {
                                i = R.id.tv_verification_error;
                                TextView textView3 = (TextView) rootView.findViewById(R.id.tv_verification_error);
                                if (textView3 != null) {
                                    // The digit boxes are checked in alphabetical order. Example:
                                    // if txtOne and txtFive are both missing, txtFive is checked
                                    // first, fails, and is the one named in the error.
                                    i = R.id.txtFive;
                                    EditText editText = (EditText) rootView.findViewById(R.id.txtFive);
                                    if (editText != null) {
                                        i = R.id.txtFour;
                                        EditText editText2 = (EditText) rootView.findViewById(R.id.txtFour);
                                        if (editText2 != null) {
                                            i = R.id.txtOne;
                                            EditText editText3 = (EditText) rootView.findViewById(R.id.txtOne);
                                            if (editText3 != null) {
                                                i = R.id.txtSix;
                                                EditText editText4 = (EditText) rootView.findViewById(R.id.txtSix);
                                                if (editText4 != null) {
                                                    i = R.id.txtThree;
                                                    EditText editText5 = (EditText) rootView.findViewById(R.id.txtThree);
                                                    if (editText5 != null) {
                                                        i = R.id.txtTwo;
                                                        EditText editText6 = (EditText) rootView.findViewById(R.id.txtTwo);
                                                        if (editText6 != null) {
                                                            // If the layout's root is not a ConstraintLayout,
                                                            // this cast throws ClassCastException after all
                                                            // children were found.
                                                            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                                            return new FragmentMobileVerificationBinding(constraintLayout, trackedImageView, trackedButton, imageView, textView, textView2, linearLayout, textView3, editText, editText2, editText3, editText4, editText5, editText6);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the missing ID into its full name of the form package:id/entry,
        // and that name is appended to the exception message. Only the first view that failed is
        // named.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
