/*
 * Process-wide setup and shared access point. onCreate stores the application context in a static
 * field first. It then configures and fetches remote config, starts the analytics and attribution
 * libraries, prepares the image and log helpers and attaches lifecycle observers. Static getters
 * hand out that context, the app's shared preferences, the analytics tracker, a per-process
 * correlation ID and a single Room database built on first use. Activity lifecycle callbacks keep
 * a reference to the activity most recently resumed, or the one created or started when none is
 * held, and onTerminate undoes the log, lifecycle and image setup.
 */
package com.tencent.jooxlite;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.tencent.jooxlite.database.AppDatabase;
import com.tencent.jooxlite.database.Migrations;
import com.tencent.jooxlite.manager.LogManager;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;
import com.tencent.jooxlite.util.ApplicationLifecycleListener;
import com.tencent.jooxlite.util.ImageHandler;
import com.lanviza.LanviZa;

import app.handlers.ConfigFailureListener;

import java.util.HashMap;
import java.util.UUID;

public class JooxLiteApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Preferences file name; getSharedPreferences and the activities all open this same file in
     * private mode, so keys such as pending_link and MARKET_GATE are shared between them.
     */
    public static final String preferenceName = "PreferJooxLite";
    public static final int DEFAULT_DATA_LIMIT_RESOURCE_ID = R.string.limit_250;
    /**
     * Double-brace initialisation: an anonymous HashMap subclass whose initializer puts one
     * quality per network kind, so each of data, wifi and download starts as medium.
     */
    public static final HashMap<String, String> DEFAULT_QUALITY = new HashMap<String, String>() {{
        put("data", "medium");
        put("wifi", "medium");
        put("download", "medium");
    }};
    /**
     * Set true in onCreate and false in onTerminate only; nothing in this class changes it when
     * activities go to the background.
     */
    public static boolean isForeground = false;
    public static String MOD_SCHEME = "wemusic+mod";
    private static final String TAG = "JooxLiteApplication";
    /**
     * Null until onCreate runs, so every static getter that needs a context depends on the
     * application having been created.
     */
    private static Context context;
    /**
     * volatile together with the synchronized getDatabase keeps a single instance per process.
     */
    private static volatile AppDatabase mAppDatabaseInstance;
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created the first time getCorrelationId is read and then reused for the rest of the process.
     */
    private static String correlationId;
    private ApplicationLifecycleListener lifecycleListener;

    // Keep track of the current activity
    private Activity mCurrentActivity = null;

    public static Context getAppContext() {
        return JooxLiteApplication.context;
    }

    /**
     * Generates or returns the current correlation ID
     * @return unique ID for a logging session
     */
    public static String getCorrelationId() {
        if (JooxLiteApplication.correlationId == null) {
            JooxLiteApplication.correlationId = UUID.randomUUID().toString();
        }
        return JooxLiteApplication.correlationId;
    }

    public static AppDatabase getDatabase() {
        return getDatabase(JooxLiteApplication.getAppContext());
    }

    public static synchronized FirebaseAnalytics getFirebaseTracker() {
        return mFirebaseAnalytics;
    }

    /**
     * Opens the same file the activities open directly with preferenceName and MODE_PRIVATE.
     */
    public static SharedPreferences getSharedPreferences() {
        return getAppContext().getSharedPreferences(JooxLiteApplication.preferenceName, Context.MODE_PRIVATE);
    }

    private void setupLifecycleListeners() {
        // The listener is kept in a field so teardown can remove exactly the instance that was
        // added.
        lifecycleListener = new ApplicationLifecycleListener();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleListener);
        registerActivityLifecycleCallbacks(this);
    }

    private void teardownLifecycleListeners() {
        unregisterActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleListener);
        lifecycleListener = null;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Created and started only fill an empty slot, while resumed always overwrites it: with A
        // resumed and B then created, the field stays A until B resumes.
        if (mCurrentActivity == null) mCurrentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, not only the one held; the next create, start or
        // resume fills it again.
        mCurrentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mCurrentActivity == null) mCurrentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onCreate() {
        // Assigned before anything else because getDatabase and getSharedPreferences reach it
        // through getAppContext and would dereference null otherwise.
        JooxLiteApplication.context = getApplicationContext();
        // Install Stetho
        StethoUtils.install(this);
        log.d(TAG, "onCreate: ");
        super.onCreate();
        // Get remote config
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .setFetchTimeoutInSeconds(20)
                .build();
        // Settings and defaults are applied asynchronously before the fetch starts; a cached fetch
        // younger than 3600 seconds is reused, and a fetch gives up after 20 seconds.
        RemoteConfigHelper.mRemoteConfig.setConfigSettingsAsync(configSettings);
        RemoteConfigHelper.mRemoteConfig.setDefaultsAsync(RemoteConfigHelper.defaults);
        Task task = RemoteConfigHelper.fetchNow();
        task.addOnFailureListener(ConfigFailureListener.instance);
        // Runs on success and failure alike, so LanviZa is decided from fetched values or from
        // the defaults when the fetch fails.
        task.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                log.d(TAG, "onComplete: Got latest config");
            }
            RemoteConfigHelper.getString("we_chat_app_id");
            log.d(TAG, "onCreate: Pre LanviZa init: " + RemoteConfigHelper.getBoolean("lanviza_enabled"));
            if (RemoteConfigHelper.getBoolean("lanviza_enabled")) {
                LanviZa.setServerEndpoint(RemoteConfigHelper.getString("lanviza_api_url"));
                LanviZa.begin(context, RemoteConfigHelper.getString("lanviza_app_id"));
                log.d(TAG, "onCreate: LanviZa initialized");
            }
        });
        // Initialize
        JooxLiteApplication.isForeground = true;
        // Firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Facebook analytics
        AppEventsLogger.activateApp(this);
        // AppsFlyer
        AppsFlyerLib.getInstance().init(RemoteConfigHelper.getString("appsflyer_api_url"), null, this);
        AppsFlyerLib.getInstance().start(this);
        // Read right after the fetch is started rather than in the completion listener, so it does
        // not wait for this fetch to finish.
        if (RemoteConfigHelper.getBoolean("appsflyer_debug")) {
            AppsFlyerLib.getInstance().setDebugLog(true);
        }

        // Setup image handler for the screen density
        ImageHandler.setup(this.getResources().getDisplayMetrics().densityDpi);
        // Setup log manager
        LogManager.setup();
        // Listen to application lifecycle changes
        setupLifecycleListeners();
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, never on production devices, so
        // this cleanup does not run there.
        super.onTerminate();
        log.d(TAG, "onTerminate: App terminated");
        // Reset log manager, since app is closing
        LogManager.destroy();
        JooxLiteApplication.isForeground = false;
        // Unregister activity lifecycle callback listeners
        teardownLifecycleListeners();
        // Reset image handler resources
        ImageHandler.reset();
    }

    /**
     * The database file is named "aldb"; migrations 27→28 and 30→35 are not registered, so
     * upgrading across those versions falls back to a destructive migration.
     */
    public static synchronized AppDatabase getDatabase(Context context) {
        // Checked inside the synchronized method, so only the first call builds the database; the
        // context passed by later calls is ignored.
        if (mAppDatabaseInstance == null) {
            RoomDatabase.Builder builder = Room.databaseBuilder(context, AppDatabase.class, "aldb");
            builder.addMigrations(Migrations.MIGRATION_26_27,
                    Migrations.MIGRATION_28_29,
                    Migrations.MIGRATION_29_30,
                    Migrations.MIGRATION_35_36,
                    Migrations.MIGRATION_36_37,
                    Migrations.MIGRATION_37_38,
                    Migrations.MIGRATION_38_39,
                    Migrations.MIGRATION_39_40,
                    Migrations.MIGRATION_40_41,
                    Migrations.MIGRATION_41_42,
                    Migrations.MIGRATION_42_43);
            // Any upgrade path the registered migrations cannot bridge drops and recreates the
            // tables, losing their data, instead of throwing.
            builder.fallbackToDestructiveMigration();
            // Write-ahead logging lets reads proceed while a write is in progress.
            builder.setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING);
            // The cast is needed because the builder is used as a raw type.
            mAppDatabaseInstance = (AppDatabase) builder.build();
        }

        return mAppDatabaseInstance;
    }
}
