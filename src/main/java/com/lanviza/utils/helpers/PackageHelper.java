/*
 * Reads facts about the running app from PackageManager, turning NameNotFoundException into a
 * fallback value instead of throwing.
 */
package com.lanviza.utils.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the host app from its package.
 */
public final class PackageHelper {
    private PackageHelper() {
    }

    public static boolean isActivityDeclared(Context context, Class<?> activityClass) {
        try {
            // Throws NameNotFoundException when the class is not declared as an activity in the
            // app's manifest, which is the false case.
            context.getPackageManager().getActivityInfo(new ComponentName(context, activityClass), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Null when the package info cannot be read.
        return info == null ? null : info.versionName;
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package info cannot be read; the int versionCode field is widened to long.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags of 0 ask only for the basic package info, which holds the version name and
            // code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
