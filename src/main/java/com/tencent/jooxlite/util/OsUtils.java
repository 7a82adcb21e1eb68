package com.tencent.jooxlite.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.tencent.jooxlite.JooxLiteApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Device facts sent with requests and logs. Nothing here logs through the app's log class, since
 * every developer log entry asks for the android id.
 */
public class OsUtils {
    private static String androidId;

    /**
     * Settings.Secure.ANDROID_ID, read once per process. Empty when there is no context yet.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        if (androidId == null) {
            Context context = JooxLiteApplication.getAppContext();
            if (context == null) {
                return "";
            }
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = id == null ? "" : id;
        }
        return androidId;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Every value becomes its String.valueOf form; a missing value stays null.
     */
    public static Map<String, String> bundleToMap(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        if (bundle == null) {
            return map;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            map.put(key, value == null ? null : String.valueOf(value));
        }
        return map;
    }
}
