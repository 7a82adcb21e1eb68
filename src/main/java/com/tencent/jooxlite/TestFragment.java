/*
 * Builds the test page's view and, once the host activity exists, attaches a handler to each
 * toolbar and test button. Most handlers are created with this fragment and use its public
 * binding, activity, app model and preferences. Two handlers are shared single instances that get
 * no fragment at all. The leak-detection toggle shows the inverse of the stored disabled flag.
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

import com.tencent.jooxlite.databinding.FragmentTestBinding;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.handlers.CastDisabledClickListener;
import app.handlers.ExitButtonListener;
import app.handlers.LeakCanaryToggleListener;
import app.handlers.LogNavigateClickListener;
import app.handlers.ModsCloseListener;
import app.handlers.NavigateStartListener;
import app.handlers.PlaylistClickListener;
import app.handlers.RandomToastClickListener;
import app.handlers.TestMessageClickListener;
import app.handlers.TestKeyListener;

/**
 * Developer start page hosted by TestActivity: toolbar buttons for exit, cast, mods and the dev
 * settings panel, plus a few test actions.
 */
public class TestFragment extends Fragment {
    private static final String TAG = "TestFragment";
    public static final int MSG_TEST = 1;
    public FragmentTestBinding binding;
    public FragmentActivity activity;
    public AppModel appModel;
    /**
     * Public so that handlers given this fragment can read and write the same preference file.
     */
    public SharedPreferences sharedPrefs;
    public boolean leakCanaryDisabled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTestBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Activity-scoped, so this is the same AppModel instance that the host activity and its
        // other fragments see.
        appModel = new ViewModelProvider(activity).get(AppModel.class);
        sharedPrefs = activity.getSharedPreferences(JooxLiteApplication.preferenceName, Context.MODE_PRIVATE);
        // Read once; the toggle stores the opposite and takes effect on the next start.
        leakCanaryDisabled = sharedPrefs.getBoolean("leakCanaryDisabled", false);

        binding.getRoot().setFocusableInTouchMode(true);
        // Key events on the focused root go to the test key listener. Being focusable in touch
        // mode keeps the root able to receive them after touches.
        binding.getRoot().setOnKeyListener(new TestKeyListener(this));

        // Toolbar
        binding.power.setOnClickListener(new ExitButtonListener(this));
        // A shared instance given no fragment, so it cannot use this page's state.
        binding.cast.setOnClickListener(CastDisabledClickListener.INSTANCE);
        binding.store.setOnClickListener(new ModsCloseListener(this));
        binding.build.setOnClickListener(new LogNavigateClickListener(this));

        // Test actions
        binding.tempTitle.setOnClickListener(new NavigateStartListener(this));
        binding.btnSomething.setOnClickListener(new RandomToastClickListener(this));
        binding.testButton.setOnClickListener(new PlaylistClickListener(this));
        // Like the cast button, this uses a single shared listener instead of a new one per view.
        binding.testPopup.setOnClickListener(TestMessageClickListener.instance);

        // Checked means enabled, so the toggle shows the negation of the stored flag. With no
        // stored value the default false gives a checked toggle.
        binding.toggleLeakcanary.setChecked(!leakCanaryDisabled);
        binding.toggleLeakcanary.setOnClickListener(new LeakCanaryToggleListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Handlers must not use the binding after this point, because it is now null.
        binding = null;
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
