/*
 * Supplies the app's remote configuration, fetching a fresh copy and caching it as JSON in shared
 * preferences for a time-to-live the server sets. getLatestConfig downloads only when the cache is
 * empty or expired, and falls back to the cached copy if a download returns nothing.
 * getLocalConfig reads the cache only. A static instance is shared, and each constructor call
 * replaces it.
 */
package com.tencent.jooxlite.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.UrlTypeAdapter;
import com.tencent.jooxlite.jooxnetwork.api.factory.ConfigFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Config;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;
import com.tencent.jooxlite.util.GenericUtils;

import java.io.IOException;
import java.net.URL;

public class ConfigService {

    private static final String TAG = "ConfigService";
    /**
     * Assigned by every constructor call, so the most recently constructed service is the one
     * getInstance returns.
     */
    private static ConfigService instance = null;
    public Context mContext;
    /**
     * Stays null when the constructor gets a null context; both config getters fill it lazily from
     * the application context.
     */
    public SharedPreferences sharedprefs;

    /**
     * Used both to write the config into preferences and to read it back, so the stored JSON and
     * its parsing stay symmetric; serializeNulls keeps null fields in the cached text.
     */
    public static final Gson gson =
            new GsonBuilder()
                    .registerTypeAdapter(URL.class, new UrlTypeAdapter().nullSafe())
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

    public ConfigService(Context context) {
        mContext = context;
        if (mContext != null) {
            sharedprefs = mContext.getSharedPreferences("PreferJooxLite", 0);
        }

        instance = this;
    }

    /**
     * Builds the instance on a separate thread and blocks on join until it is assigned. An
     * interrupt while waiting becomes an unchecked RuntimeException, so callers never receive null
     * from this path.
     */
    public static ConfigService getInstance() {
        if (instance == null) {

            try {
                Thread configThread =
                        new Thread(
                                () -> {
                                    log.d(TAG, "getInstance: Creating instance in thread.");
                                    instance =
                                            new ConfigService(JooxLiteApplication.getAppContext());
                                });
                configThread.start();
                configThread.join();

            } catch (InterruptedException e) {
                log.e(TAG, "getInstance: Could not load config", e);

                throw new RuntimeException("Config not loaded");
            }
        }

        return instance;
    }

    /**
     * Download errors from ConfigFactory propagate unchanged and leave the cache untouched. A null
     * download throws IOException only when nothing is cached; otherwise the stale cached config
     * is returned.
     */
    public Config getLatestConfig() throws ErrorList, IOException, OfflineModeException, NoInternetException {

        if (sharedprefs == null) {
            mContext = JooxLiteApplication.getAppContext();
            sharedprefs = mContext.getSharedPreferences("PreferJooxLite", 0);
        }
        if (sharedprefs == null) {
            log.e(TAG, "Sharedprefs null when it shouldnt be");
            return null;
        }
        // Stored values are whole seconds; the defaults mean an unset timestamp is always treated
        // as expired.
        int configTtl = sharedprefs.getInt("configTtl", 300);
        int configLastDownloaded = sharedprefs.getInt("configLastDownloaded", 0);
        log.d(TAG, "configTtl from prefs : " + configTtl);
        log.d(TAG, "configLastDownloaded from prefs : " + configLastDownloaded);

        long currentSeconds = System.currentTimeMillis() / 1000;
        log.d(TAG, "currentSeconds long : " + currentSeconds);
        String savedTrackConfig = sharedprefs.getString("configLatest", "");


        // Example: last download at 1000 with a TTL of 300 stays cached through second 1300 and is
        // refetched at 1301.
        if (savedTrackConfig == null
                || TextUtils.equals(savedTrackConfig, "")
                || currentSeconds > configLastDownloaded + configTtl) {
            Config config = new ConfigFactory().get();

            if (config != null) {

                log.d(TAG, "downloading new config ");
                log.d(TAG, "config " + GenericUtils.toJson(config, false));

                if (sharedprefs != null) {
                    SharedPreferences.Editor edit = sharedprefs.edit();

                    // The epoch-seconds value is narrowed to int so it matches the getInt read
                    // above.
                    edit.putInt("configLastDownloaded", (int) currentSeconds);
                    log.d(TAG, "configTtl int : " + config.getTtl());
                    edit.putInt("configTtl", config.getTtl());
                    edit.putString("configLatest", gson.toJson(config));
                    edit.apply();
                }

                return config;
            }

            log.e(TAG, "Latest config is null");

            // With no cached config there is nothing to fall back on after a failed fetch.
            if (TextUtils.isEmpty(savedTrackConfig)) {
                throw new IOException("Unable to find a valid config");
            }
        }

        log.d(TAG, "current config is still good");
        // Parses to a tree and re-serializes before binding, so the Config is always built by the
        // same Gson setup used to store it.
        JsonObject configObj = new JsonParser().parse(savedTrackConfig).getAsJsonObject();

        Config config = gson.fromJson(gson.toJson(configObj), Config.class);

        log.d(TAG, "getTrackQualities : " + config.getTrackQualities());
        return config;
    }

    /**
     * Ignores the TTL and never hits the network. Cached text that is not a JSON object makes
     * getAsJsonObject throw IllegalStateException, which is caught and yields null.
     */
    public Config getLocalConfig() {

        if (sharedprefs == null) {
            if (mContext == null) {
                mContext = JooxLiteApplication.getAppContext();
            }
            sharedprefs = mContext.getSharedPreferences("PreferJooxLite", 0);
        }

        String savedTrackConfig = sharedprefs.getString("configLatest", "");

        try {
            JsonObject configObj = new JsonParser().parse(savedTrackConfig).getAsJsonObject();
            if (configObj == null) {
                return null;
            }
            return gson.fromJson(gson.toJson(configObj), Config.class);

        } catch (IllegalStateException e) {
            log.e(TAG, "Unable to parse config as JSON", e);
        }

        return null;
    }

    /**
     * The remote value is parsed as is; Uri.parse throws NullPointerException for a null string,
     * which the throws clause passes to callers.
     */
    public Uri getShopUrl() throws NullPointerException {
        return Uri.parse(RemoteConfigHelper.getString("shop_url"));
    }


}
