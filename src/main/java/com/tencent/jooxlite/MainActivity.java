/*
 * Main screen of the app, reached only by an authenticated user. onCreate starts a background
 * config update and a security provider install, then checks the session. Without a session it
 * forwards the launch intent to the splash screen and finishes. Otherwise it starts the session
 * refresh task and log services, inflates the layout and wires an AppManager, kept in the AppModel
 * view model, to the views before opening the discover page. Links come from a pending_link
 * preference, checked on create and on every resume, and from a link extra on the launch intent,
 * while a local broadcast receiver for notification popups is registered only between onStart and
 * onStop.
 */
package com.tencent.jooxlite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tencent.jooxlite.databinding.ActivityMainBinding;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.manager.AppManager;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.model.DeepLinkObject;
import com.tencent.jooxlite.service.AppService;
import com.tencent.jooxlite.service.logging.AbstractLogService;
import com.tencent.jooxlite.service.logging.DeveloperLogService;
import com.tencent.jooxlite.service.logging.EventLogService;
import com.tencent.jooxlite.ui.discover.DiscoverFragment;
import com.tencent.jooxlite.ui.me.OfflineFragment;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.handlers.ConfigUpdateTask;
import app.handlers.FirebaseTokenListener;
import app.handlers.MainKeyListener;
import app.handlers.NotificationReceiverTask;
import app.handlers.SessionExpiredHandler;

public class MainActivity extends AppCompatActivity implements ProviderInstaller.ProviderInstallListener {
    /**
     * Public zero constant; the popup receiver copies it as its result code.
     */
    public final static int defaultCode = 0;
    /**
     * Request code whose result only arms retryProviderInstall; the retry itself runs in
     * onPostResume.
     */
    private final static int ERROR_DIALOG_REQUEST_CODE = 1;
    /**
     * Preference key whose mere presence marks the trial notice as already shown.
     */
    private static final String PREFS_SEEN_TRIAL = "SEEN_TRIAL";
    private static final String TAG = "MainActivity";
    public AppModel appModel;
    public FragmentManager fragmentManager;
    public ActivityMainBinding binding;
    /**
     * Created only on the authenticated path of onCreate and stays null otherwise, which is why
     * onDestroy checks it.
     */
    private Handler mainHandler;
    /**
     * Set in onActivityResult and consumed, then reset, in the next onPostResume.
     */
    private boolean retryProviderInstall;
    // Receiving notification
    private final BroadcastReceiver mMessageReceiverDisplayPopup = new BroadcastReceiver() {

        public static final int resultCode = defaultCode;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A new thread per broadcast; the receiver passes its activity, the intent and the
            // context to the task.
            new Thread(new NotificationReceiverTask(MainActivity.this, intent, context)).start();
        }
    };

    static {
        // Load the delegate class before setting the shared widget flag
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Runs from onResume through a posted Handler message, so it executes after the current resume
     * work finishes.
     */
    private void checkTrialNotice() {
        // Show trial notice if trial is available
        if (!AuthManager.getInstance().isUserTrial()) return;
        SharedPreferences sp = this.getSharedPreferences(JooxLiteApplication.preferenceName, Context.MODE_PRIVATE);
        // Only the key's presence is checked, not its stored value, so the notice appears at most
        // once per preferences file.
        if (!sp.contains(PREFS_SEEN_TRIAL)) {
            appModel.appManager.alert("", this.getString(R.string.alert_vip_trial));
            sp.edit().putBoolean(PREFS_SEEN_TRIAL, true).apply();
        }
    }

    /**
     * Called from both onCreate and onResume; the empty default means nothing is pending.
     */
    private void handlePendingLink() {
        // Handle a link in the case we had to login to follow it
        SharedPreferences sp = this.getSharedPreferences(JooxLiteApplication.preferenceName, Context.MODE_PRIVATE);
        String pendingLink = sp.getString("pending_link", "");
        if (!pendingLink.isEmpty()) {
            // The key is removed before redirecting, so a later resume does not follow the same
            // link again.
            sp.edit().remove("pending_link").apply();
            appModel.appManager.redirect(new DeepLinkObject(Uri.parse(pendingLink)));
        }
    }

    @Override
    public AssetManager getAssets() {
        // Returns the assets of this activity's Resources instead of going through the default
        // lookup.
        return getResources().getAssets();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 with RESULT_OK turns offline mode on and opens the offline page; each
        // link of the chain is null-checked because onDestroy sets appModel to null and the
        // manager or its navigator may be unset.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                NetworkUtils.setOfflineMode(this, true);

                if (appModel != null) {
                    if (appModel.appManager != null) {

                        if (appModel.appManager.navigate != null) {
                            appModel.appManager.navigate.page(OfflineFragment.class.getName());
                        }

                    }
                }
            }
        }

        if (requestCode == ERROR_DIALOG_REQUEST_CODE) {
            retryProviderInstall = true;
        }
    }

    @Override
    public void onBackPressed() {
        // The manager handles back entirely; super.onBackPressed is never called, so the default
        // finish-on-back does not happen here.
        appModel.appManager.backButtonClickHandler(-1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log("MainActivity: on create");

        // Keep the original intent for the splash screen
        Intent originalIntent = this.getIntent();

        // Started before the auth check, so the config update runs whether or not the user is
        // signed in.
        new Thread(new ConfigUpdateTask(this)).start();
        // Get Conscrypt provider, updating client security if necessary
        ProviderInstaller.installIfNeededAsync(this, this);
        // Check to make sure user is authed, if not redirect to splash screen
        boolean isAuthed = AuthManager.getInstance().isAuthed();
        if (isAuthed) {
            // Setup the auth manager handler to refresh our session whenever necessary
            mainHandler = new Handler();
            // The Handler is bound to the main thread's looper because onCreate runs there;
            // onDestroy clears its queue.
            AuthManager.getInstance().startRefreshTask(mainHandler);
            // Start the event log service
            try {
                // Each service start has its own try block, so a failure to start one does not
                // prevent the other.
                this.startService(new Intent(this, EventLogService.class));
            } catch (Exception e) {
                log.e(TAG, "Exception starting event log service: " + e.getMessage());
            }
            try {
                this.startService(new Intent(this, DeveloperLogService.class));
            } catch (Exception e) {
                log.e(TAG, "Exception starting developer log service: " + e.getMessage());
            }
        } else {
            log.w(TAG, "Unauthorized");
            Intent intent;
            // Reusing the launch intent with only its target class changed carries its action,
            // data and extras, such as a deep link, to the splash screen.
            if (originalIntent != null) {
                log.d(TAG, "onCreate: Using originalIntent");
                intent = originalIntent;
                intent.setClass(this, SplashScreenActivity.class);
            } else {
                log.d(TAG, "onCreate: Using new Intent");
                intent = new Intent(this, SplashScreenActivity.class);
            }
            this.startActivity(intent);
            // finishAffinity closes this activity and those below it in the task with the same
            // affinity; the return leaves binding, appModel and mainHandler null.
            this.finishAffinity();
            return;
        }
        // Set title with version
        String appName = this.getString(R.string.app_name);
        PackageManager manager = this.getPackageManager();
        String version;
        try {
            PackageInfo info = manager.getPackageInfo(
                    this.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            log.e(TAG, "Error getting version name: " + e.getMessage());
            // On failure the title ends with a bare v; for example, an app name of "Music" with no
            // version gives "Music v".
            version = "";
        }
        this.setTitle(appName + " v" + version);
        // Set layout
        binding = com.tencent.jooxlite.databinding.ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Setup App model
        fragmentManager = this.getSupportFragmentManager();
        // The view model outlives configuration changes, so after a rotation the existing
        // AppManager is reused and only its activity reference is repointed to this instance.
        appModel = new ViewModelProvider(this).get(AppModel.class);
        // Setup the manager for app functions
        if (appModel.appManager == null) {
            appModel.appManager = new AppManager(this, fragmentManager);
        } else {
            appModel.appManager.mActivity = this;
        }
        appModel.appManager.alertHolder = this.findViewById(R.id.alert_container);
        // Setup key listener
        binding.getRoot().setFocusableInTouchMode(true);
        // Focusing the root after making it focusable in touch mode lets the key listener set next
        // receive key events.
        binding.getRoot().requestFocus();
        binding.getRoot().setOnKeyListener(new MainKeyListener(this));
        // Setup the manager with the views for expand / collapse
        appModel.appManager.logLayout = binding.devSettingsFragmentContainer;
        appModel.appManager.modsLayout = binding.modsFragmentContainer;
        appModel.appManager.mainLayout = binding.fragmentSwitchingContainer;
        appModel.appManager.loadingView = this.findViewById(R.id.search_loading);
        FrameLayout layout = new FrameLayout(this);
        layout.setId(10101010);
        binding.fragmentSwitchingContainer.addView(layout, new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        // Open the discover page
        try {
            // Navigation is skipped when the manager has no navigator, and any exception is only
            // logged so the rest of onCreate still runs.
            if (appModel.appManager.navigate != null) {
                appModel.appManager.navigate.page(DiscoverFragment.class.getName(), true);
            }
        } catch (Exception e) {
            log.e(TAG, "Major error navigating to the first fragment. " + e.getMessage());
        }
        // Register Firebase token
        FirebaseApp.initializeApp(this);
        // The token arrives asynchronously and is handed to the shared FirebaseTokenListener
        // instance.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(FirebaseTokenListener.INSTANCE);
        // Register handler for requests intercepted on session expiry
        Client.setSessionExpiredInterceptedRequestHandler(new SessionExpiredHandler(this));
        // Check for pending link
        handlePendingLink();
        // Handle intent extras if not empty
        if (this.getIntent().getExtras() != null) {
            // Only the link extra is acted on; it is handled after any pending link, so with both
            // present two redirects are issued in that order.
            for (String key : this.getIntent().getExtras().keySet()) {
                if (key.equals("link")) {
                    String value = this.getIntent().getExtras().getString(key);
                    appModel.appManager.redirect(new DeepLinkObject(Uri.parse(value)));

                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_items, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        if (appModel != null) {
            if (appModel.appManager != null) {
                // The manager's onStop runs on destroy, not in the activity's onStop, which only
                // unregisters the popup receiver.
                appModel.appManager.onStop();
            }
        }
        binding = null;
        // Services are stopped by class; stopping a service that is not running has no effect.
        this.stopService(new Intent(this, AppService.class));
        this.stopService(new Intent(this, AbstractLogService.class));
        appModel = null;
        if (mainHandler != null) {
            // Passing null removes every callback and message queued on this handler, so nothing
            // posted to it runs after destroy.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Retried once after an error dialog result; the flag is cleared on every post-resume
        // either way.
        if (retryProviderInstall) {
            // We can now safely retry installation.
            ProviderInstaller.installIfNeededAsync(this, this);
        }
        retryProviderInstall = false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    private void onProviderInstallerNotAvailable() {
    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        GoogleApiAvailability availability = GoogleApiAvailability
                .getInstance();
        // Only errors that the user cannot resolve are passed to onProviderInstallerNotAvailable.
        if (!availability.isUserResolvableError(errorCode)) {
            // Google Play services is not available.
            onProviderInstallerNotAvailable();
        }
    }

    @Override
    public void onProviderInstalled() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the pending-link step throws, the error is logged and the trial check is not posted.
        try {
            handlePendingLink();
            new Handler().post(this::checkTrialNotice);
        } catch (Exception e) {
            log.e(TAG, "Unable to handle pending links");
        }
    }

    @Override
    public void onStart() {
        // The receiver is registered here and removed in onStop, so notification popups reach this
        // activity only while it is started.
        super.onStart();
        // Pass the start call along
        appModel.appManager.onStart();
        // Start listening for popup notifications
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiverDisplayPopup,
                new IntentFilter("DisplayPopupByNotificationID"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop listening for popup notifications
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverDisplayPopup);
    }

    /**
     * Status 0 toggles, 1 shows and any other value hides; the result tells whether the layout is
     * visible afterwards. isShown also checks ancestors, so under a hidden parent status 0 sets
     * the layout VISIBLE and returns true.
     */
    public boolean showHideLayout(ConstraintLayout layout, int status) {
        if (status == 0) {
            if (layout.isShown()) {
                layout.setVisibility(View.GONE);
                return false;
            } else {
                layout.setVisibility(View.VISIBLE);
                return true;
            }
        } else if (status == 1) {
            layout.setVisibility(View.VISIBLE);
            return true;
        } else {
            layout.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Same rules as the ConstraintLayout overload, applied to a FrameLayout.
     */
    public boolean showHideLayout(FrameLayout layout, int status) {
        if (status == 0) {
            if (layout.isShown()) {
                layout.setVisibility(View.GONE);
                return false;
            } else {
                layout.setVisibility(View.VISIBLE);
                return true;
            }
        } else if (status == 1) {
            layout.setVisibility(View.VISIBLE);
            return true;
        } else {
            layout.setVisibility(View.GONE);
            return false;
        }
    }
}
