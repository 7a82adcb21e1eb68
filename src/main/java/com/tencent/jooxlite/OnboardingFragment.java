/*
 * Shows a one-time onboarding screen. When OK is pressed it records the current user's id under
 * ONBOARDED_USER in the "PreferJooxLite" preferences, stops this page and navigates to the
 * discover page through the shared app manager. Key presses on the root view go to
 * OnboardingKeyListener. The user id and AppModel are read in onActivityCreated, so the click
 * handler depends on that having run first.
 */
package com.tencent.jooxlite;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.jooxlite.databinding.FragmentOnboardingBinding;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.ui.discover.DiscoverFragment;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.handlers.OnboardingKeyListener;

public class OnboardingFragment extends Fragment {
    private static final String TAG = "OnboardingFragment";
    /**
     * Preference key whose value is the id of the user who finished onboarding.
     */
    public static final String PREFS_ONBOARDED_USER = "ONBOARDED_USER";
    public FragmentOnboardingBinding binding;
    public FragmentActivity activity;
    public String userId;
    private SharedPreferences sharedPrefs;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        appModel = new ViewModelProvider(activity).get(AppModel.class);
        sharedPrefs = activity.getSharedPreferences("PreferJooxLite", 0);
        // Read once when the activity is created; the OK handler stores this captured value.
        userId = AuthManager.getInstance().getUserDetails().getId();

        binding.getRoot().setOnKeyListener(new OnboardingKeyListener(this));

        binding.btnOk.setOnClickListener(view -> {
            // apply writes in the background, so navigation does not wait for disk I/O.
            sharedPrefs.edit().putString(PREFS_ONBOARDED_USER, userId).apply();
            // Stops this page first and only then opens the discover page.
            appModel.appManager.navigate.stop(OnboardingFragment.class.getName());
            appModel.appManager.navigate.page(DiscoverFragment.class.getName(), true);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOnboardingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    /**
     * Activity-scoped shared model, assigned in onActivityCreated.
     */
    public AppModel appModel;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        log.d(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        log.d(TAG, "onStop");
    }
}
