/*
 * Sends named events through the Facebook SDK's AppEventsLogger. The install and daily-active
 * events are deduplicated using markers in the "PreferJooxLite" preferences. logInstall sends its
 * event only until its flag is stored, logDAU sends at most once per calendar day string, and
 * login and play events go out on every call.
 */
package com.tencent.jooxlite.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.appevents.AppEventsLogger;
import com.tencent.jooxlite.log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FacebookLogManager {
    private static final String TAG = "FacebookLogManager";
    private static final String KEY_INSTALL_LOGGED = "FB_INSTALL_LOGGED";
    private static final String KEY_DAU_LOGGED = "FB_DAU_LOGGED";

    public static void logInstall(Context context) {

        SharedPreferences sharedPrefs = context.getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);

        boolean installLogged = sharedPrefs.getBoolean(KEY_INSTALL_LOGGED, false);

        if (installLogged) {
            return;
        }

        // The event is logged before the flag is written, so a process that dies in between logs
        // it again on the next call.
        logEvent(context, "Install");

        SharedPreferences.Editor sharedPreferencesEdtior = sharedPrefs.edit();
        sharedPreferencesEdtior.putBoolean(KEY_INSTALL_LOGGED, true);
        sharedPreferencesEdtior.apply();
    }


    public static void logLogin(Context context) {
        logEvent(context, "Login");
    }

    public static void logPlay(Context context) {
        logEvent(context, "Play");
    }

    public static void logDAU(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);

        // The day is formatted yyyy-MM-dd in the default time zone and compared as text with the
        // last stored day.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        String lastLoggedDate = sharedPrefs.getString(KEY_DAU_LOGGED, "");

        if (lastLoggedDate.equals(date)) {
            return;
        }

        logEvent(context, "DAU");

        SharedPreferences.Editor sharedPreferencesEdtior = sharedPrefs.edit();
        sharedPreferencesEdtior.putString(KEY_DAU_LOGGED, date);
        sharedPreferencesEdtior.apply();

    }


    public static void logEvent(Context context, String event) {
        // A new logger is created for each event, using the given context.
        AppEventsLogger facebookLogger = AppEventsLogger.newLogger(context);

        log.d(TAG, "Facebook: Logging event - " + event);
        facebookLogger.logEvent(event);
    }
}
