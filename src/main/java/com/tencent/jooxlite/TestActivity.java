/*
 * Starts MainActivity with a clear-task flag and finishes itself, then still sets up the shared
 * AppModel's app manager. It either creates the manager or points an existing one at this
 * activity, hands it three container layouts, adds an extra full-size frame to the main container
 * and opens the test page. Lifecycle start and destroy are forwarded to the manager, and
 * showHideLayout toggles, shows or hides a container.
 */
package com.tencent.jooxlite;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.jooxlite.databinding.ActivityTestBinding;
import com.tencent.jooxlite.manager.AppManager;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.handlers.TestActivityKeyListener;

public class TestActivity extends AppCompatActivity {
    private static final String TAG = "TestActivity";
    public AppModel appModel;
    public ActivityTestBinding binding;
    public AppCompatActivity activity;
    public Context mContext;
    public int lastOptionSelected;
    public ConstraintLayout logLayout;
    public ConstraintLayout modsLayout;
    public FrameLayout mainLayout;

    /**
     * Returns the asset manager of this activity's resources instead of the default lookup.
     */
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    static {
        // Runs once when the class loads, before any view is inflated, so compat vector drawables
        // can be used from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        log.d(TAG, "-------------TA-----------------");
        super.onCreate(savedInstanceState);

        binding = ActivityTestBinding.inflate(this.getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        Intent shortcutIntent = new Intent(JooxLiteApplication.getAppContext(), MainActivity.class);
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(shortcutIntent);
        finish();

        mContext = this;
        activity = this;
        FragmentManager fragmentManager = getSupportFragmentManager();
        appModel = new ViewModelProvider(activity).get(AppModel.class);
        // The ViewModel survives recreation, so on a second onCreate the manager already exists
        // and only its activity reference is moved to the new instance.
        if (appModel.appManager == null){
            appModel.appManager = new AppManager(activity, fragmentManager);
        } else {
            appModel.appManager.mActivity = activity;
        }
        // Gives the content view focus so its key events reach TestActivityKeyListener.
        binding.content.setFocusableInTouchMode(true);
        binding.content.requestFocus();
        binding.content.setOnKeyListener(new TestActivityKeyListener(this));
        logLayout = binding.devSettingsFragmentContainer;
        modsLayout = binding.modsFragmentContainer;
        mainLayout = binding.testFragmentSwitchingContainer;
        appModel.appManager.logLayout = logLayout;
        appModel.appManager.modsLayout = modsLayout;
        appModel.appManager.mainLayout = mainLayout;
        // extra frame with a fixed id, added to the main layout
        FrameLayout fragmentHost = new FrameLayout(this);
        // The frame gets a fixed id and fills the main container through match-parent constraint
        // layout params.
        fragmentHost.setId(10101010);
        mainLayout.addView(fragmentHost, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));

        appModel.appManager.navigate.page(TestFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log.d(TAG, "TestActivity onDestroy called");
        // The manager's stop hook runs here in onDestroy; onStop below only logs.
        appModel.appManager.onStop();
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        log.d(TAG, "TestActivity onStart called");
        appModel.appManager.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        log.d(TAG, "TestActivity onStop called");
    }

    /**
     * Only the exit button id triggers a shutdown; the method returns true for every id.
     */
    public boolean menuNavigate(int id){
        switch (id) {
            case R.id.exit_button:{
                appModel.appManager.shutdown();
            }
            break;
            default: return true;
        }
        return true;
    }

    /**
     * if option is 0 the layout is toggled, if 1 it is shown, otherwise it is hidden
     * @return true if shown else false
     */
    public boolean showHideLayout(ConstraintLayout layout, int option) {
        // Example: option 0 on a visible layout hides it and returns false; option 2 hides it and
        // returns false. isShown also checks ancestors, so a VISIBLE layout under a hidden parent
        // counts as hidden, and option 0 sets it VISIBLE.
        if (option == 0) {
            if (layout.isShown()) {
                layout.setVisibility(View.GONE);
                return false;
            } else {
                layout.setVisibility(View.VISIBLE);
                return true;
            }
        } else {
            if (option == 1) {
                layout.setVisibility(View.VISIBLE);
                return true;
            } else {
                layout.setVisibility(View.GONE);
            }
            return false;
        }
    }

    /**
     * if option is 0 the layout is toggled, if 1 it is shown, otherwise it is hidden
     * @return true if shown else false
     */
    public boolean showHideLayout(FrameLayout layout, int option) {
        // Same rules as the ConstraintLayout overload, for frame containers such as mainLayout.
        if (option == 0) {
            if (layout.isShown()) {
                layout.setVisibility(View.GONE);
                return false;
            } else {
                layout.setVisibility(View.VISIBLE);
                return true;
            }
        } else {
            if (option == 1) {
                layout.setVisibility(View.VISIBLE);
                return true;
            } else {
                layout.setVisibility(View.GONE);
            }
            return false;
        }
    }
}
