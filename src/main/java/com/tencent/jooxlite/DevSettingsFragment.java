/*
 * Builds the developer panel's view, then wires every button to a handler object once the host
 * activity exists. Each handler is given this fragment and reaches the binding, activity and app
 * model through its public fields. Toggle states are read from the app's private preferences
 * before their listeners are attached, and the toggle listeners get the same preferences instance
 * so they can write back. The clear buttons are also handed to the app manager so it can reset
 * them later. The binding is set to null when the view is destroyed, so handlers must not use it
 * after that.
 */
package com.tencent.jooxlite;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.jooxlite.databinding.FragmentDevSettingsBinding;
import com.tencent.jooxlite.service.AppService;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.handlers.ClearAuthClickListener;
import app.handlers.DevSettingsKeyListener;
import app.handlers.DownloadImagesToggleListener;
import app.handlers.LoopToggleListener;
import app.handlers.ModsUrlClickListener;
import app.handlers.PlayAllToggleListener;
import app.handlers.PlayButtonListener;
import app.handlers.ServiceCommandListener;
import app.handlers.ServiceMessageClickListener;
import app.handlers.ShuffleToggleListener;
import app.handlers.SkipPlayedToggleListener;
import app.handlers.WaitIndicatorStartListener;
import app.handlers.WaitIndicatorStopListener;

/**
 * Developer panel shown in the dev settings container: clears auth, cache and database, drives
 * the player, flips the player and image flags and sets the mods URL.
 */
public class DevSettingsFragment extends Fragment {
    private static final String TAG = "DevSettingsFragment";
    /**
     * Public so the handlers can reach the views. It is null before onCreateView and again after
     * onDestroyView.
     */
    public FragmentDevSettingsBinding binding;
    public FragmentActivity activity;
    /**
     * Comes from the activity-scoped ViewModelProvider, so it is the same AppModel instance that
     * the host activity and its other fragments get.
     */
    public AppModel appModel;
    private SharedPreferences sharedPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDevSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Must run after the activity exists, which is why the wiring happens in onActivityCreated
        // and not in onCreateView.
        appModel = new ViewModelProvider(activity).get(AppModel.class);
        // The same preference file the toggle listeners write to. This fragment only reads it, to
        // seed the toggle states.
        sharedPrefs = activity.getSharedPreferences(JooxLiteApplication.preferenceName, Context.MODE_PRIVATE);

        // Back release returns to the main layout; other keys go to the central listener.
        binding.getRoot().setFocusableInTouchMode(true);
        // The root is made focusable in touch mode on the line above, so it can still receive key
        // events after the user touches the screen.
        binding.getRoot().setOnKeyListener(new DevSettingsKeyListener(this));

        // The toggles start from the stored flags, with the defaults the player itself uses.
        binding.loopButton.setChecked(sharedPrefs.getBoolean("loopOn", true));
        binding.shuffleButton.setChecked(sharedPrefs.getBoolean("shuffleOn", false));
        binding.playAllButton.setChecked(sharedPrefs.getBoolean("playAllOn", true));
        // Checked while played tracks are still checked on skip, as the skip listener shows it.
        binding.skipPlayedButton.setChecked(!sharedPrefs.getBoolean("ignoreWasPlayedOn", false));
        // Unlike the other toggles, this one reads the service's static field rather than
        // preferences, so it shows the current in-memory value.
        binding.downloadImagesButton.setChecked(AppService.downloadImages);

        binding.clearAuthButton.setOnClickListener(new ClearAuthClickListener(this));
        // Clear cache (service message 39) and clear database (service message 37); the manager
        // unchecks these buttons when the service reports the clearing done.
        appModel.appManager.clearCacheButtonView = binding.clearCacheButton;
        appModel.appManager.clearDbButtonView = binding.clearDbButton;
        binding.clearCacheButton.setOnClickListener(new WaitIndicatorStartListener(this));
        // Both clear buttons must be registered with the manager before they can be clicked, so
        // the manager already holds the view when the service reports back.
        binding.clearDbButton.setOnClickListener(new WaitIndicatorStopListener(this));

        // Each toggle listener gets the preferences so it can store the new state under the same
        // key that was read above.
        binding.loopButton.setOnClickListener(new LoopToggleListener(this, sharedPrefs));
        binding.shuffleButton.setOnClickListener(new ShuffleToggleListener(this, sharedPrefs));
        binding.playAllButton.setOnClickListener(new PlayAllToggleListener(this, sharedPrefs));
        binding.skipPlayedButton.setOnClickListener(new SkipPlayedToggleListener(this, sharedPrefs));
        binding.downloadImagesButton.setOnClickListener(new DownloadImagesToggleListener(this, sharedPrefs));

        // Previous (service message 11), play/pause, next (service message 12).
        binding.prevButton.setOnClickListener(new ServiceMessageClickListener(this));
        binding.playButton.setOnClickListener(new PlayButtonListener(this));
        binding.nextButton.setOnClickListener(new ServiceCommandListener(this));

        binding.webUrlButton.setOnClickListener(new ModsUrlClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the old view tree be collected while the fragment object
        // lives on.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lifecycle logging only; no state changes here.
        log.d(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        log.d(TAG, "onStop");
    }
}
