/*
 * Shows the mobile sign-up screen and passes its next and back clicks to separate listener
 * objects, each given this fragment so it can reach the shared listener, data and binding. The
 * binding lives from onCreateView to onDestroyView.
 */
package com.tencent.jooxlite.ui.mobilelogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.jooxlite.databinding.FragmentMobileSignupBinding;
import com.tencent.jooxlite.interfaces.MobileLoginCallbackListener;

import app.ui.mobilelogin.listeners.MobileSignUpBackClickListener;
import app.ui.mobilelogin.listeners.MobileSignUpNextClickListener;

public class MobileSignUpFragment extends Fragment {
    public MobileLoginCallbackListener listener;
    public MobileLoginData mobileLoginData;
    public FragmentMobileSignupBinding binding;

    public MobileSignUpFragment() {
    }

    /**
     * As with the number screen, arguments are kept only in fields and are not restored after
     * recreation; the click listeners then do without the listener.
     */
    public static MobileSignUpFragment newInstance(MobileLoginData mobileLoginData, MobileLoginCallbackListener tracker) {

        MobileSignUpFragment fragment = new MobileSignUpFragment();
        fragment.listener = tracker;
        fragment.mobileLoginData = mobileLoginData;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager inserts the root into the container.
        this.binding = FragmentMobileSignupBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets the view tree be released once the fragment's view is gone.
        this.binding = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // By this point onCreateView has run, so the binding is non-null when the click listeners
        // are attached.
        super.onActivityCreated(savedInstanceState);

        this.binding.btnNext.setOnClickListener(new MobileSignUpNextClickListener(this));
        this.binding.backButton.setOnClickListener(new MobileSignUpBackClickListener(this));

    }
}
