/*
 * Static access to Firebase Remote Config: fetch pulls new values and leaves activation to
 * RemoteConfigActivateListener, fetchNow fetches and activates as one task, and the typed getters
 * read whatever values are active at call time, falling back to the defaults map once it is
 * registered. The instance is taken when the class is loaded and shared by all callers.
 */
package com.tencent.jooxlite.service.helpers;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tencent.jooxlite.log;

import java.util.HashMap;
import java.util.Map;

import app.startup.config.RemoteConfigActivateListener;

/**
 * Holds the app's Firebase Remote Config and the in-app defaults for every key the app reads.
 * The defaults are set by JooxLiteApplication.onCreate; until a fetched config is activated the
 * getters answer from them.
 */
public class RemoteConfigHelper {

    private static final String TAG = "RemoteConfigHelper";

    /**
     * getInstance returns the default Firebase app's instance, so that app must already be
     * initialized when this class is first used.
     */
    public static final FirebaseRemoteConfig mRemoteConfig = FirebaseRemoteConfig.getInstance();

    /**
     * In-app values of every remote key. The base URLs are the placeholder hosts the network code
     * already falls back to; a deployment points them at its servers from the console.
     */
    public static final Map<String, Object> defaults = new HashMap<String, Object>() {{
        // JSON:API base (also the base of the plain JSON calls such as oauth/token)
        put("api_base_url", "https://lite.partner-music.example/api/v1/");
        // OAuth client sent with every token request
        put("client_id", "android-lite");
        // Share links are this base + "/?page=..."
        put("link_base_url", "https://lite.partner-music.example/share");
        // Mod store page shown in the mods layout
        put("shop_url", "https://modshop.example/");
        // Ad Manager units of the discover banner and the player's medium rectangle
        put("banner_ad_config", "/6499/example/banner");
        put("medium_rectangle_ad_config", "/6499/example/banner");
        // Audio advert impressions (AdService)
        put("ad_base_url", "https://ad.streaming.example");
        // Minutes between audio adverts for non-VIP listeners
        put("ad_interval", 30L);
        // Seconds between profile refreshes (PUT users/me) while signed in
        put("profile_refresh_interval", 3600L);
        // Passed to AppsFlyer as its dev key; empty until a deployment sets one
        put("appsflyer_api_url", "");
        // Flags are Boolean and intervals Long values so getBoolean and getLong read them as
        // typed; a key missing from both the active config and this map gets the library's static
        // default.
        put("appsflyer_debug", false);
        // Shake-to-report feedback SDK
        put("lanviza_enabled", false);
        put("lanviza_api_url", "https://lite.partner-music.example/lanviza/");
        put("lanviza_app_id", "");
        put("we_chat_app_id", "");
        // Send a build with missing drawables to CriticalFailureActivity
        put("check_bundle", false);
        // Login options on the splash screen; WeChat login only closes the app
        put("show_email_login_button", true);
        put("show_facebook_login_button", true);
        put("show_wechat_login_button", false);
    }};

    /**
     * Fetches the remote config and activates it once the fetch completes, successful or not
     * (RemoteConfigActivateListener). force fetches even within the minimum fetch interval.
     */
    public static void fetch(boolean force) {
        log.d(TAG, "fetch: force " + force);
        // fetch(0) sets the minimum fetch interval to zero seconds, so cached values are bypassed;
        // fetch() uses the configured minimum interval and may complete from cache.
        Task<Void> task = force ? mRemoteConfig.fetch(0) : mRemoteConfig.fetch();
        // Activation happens in the listener, so values fetched here are not seen by the getters
        // until that listener has run.
        task.addOnCompleteListener(RemoteConfigActivateListener.instance);
    }

    /**
     * Fetches and activates in one step; the task reports whether fetched values were activated
     * and fails when the fetch does.
     */
    public static Task<Boolean> fetchNow() {
        log.d(TAG, "fetchNow");
        // Unlike fetch, activation is part of the returned task, so callers wait on it before
        // reading new values.
        return mRemoteConfig.fetchAndActivate();
    }

    public static String getString(String key) {
        // Reads the active value at call time, so results can change after any activation.
        return mRemoteConfig.getString(key);
    }

    public static boolean getBoolean(String key) {
        return mRemoteConfig.getBoolean(key);
    }

    public static long getLong(String key) {
        return mRemoteConfig.getLong(key);
    }
}
