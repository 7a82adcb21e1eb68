/*
 * Sends the user to the app's own store listing. A view intent with the store app's scheme goes
 * first; if no activity can take it, the same package id is opened as a web page, and a second
 * failure is only logged.
 */
package com.tencent.jooxlite.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.jooxlite.log;

/**
 * Opens this app's listing in the store app, or in the browser when no store app is installed.
 */
public class StoreUtil {
    private static final String TAG = "StoreUtil";

    public static void openStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            log.d(TAG, "No store app, opening the listing in the browser");
            try {
                // Reached only when no installed app handles the store scheme; the web page
                // carries the same package id.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException e2) {
                log.e(TAG, "Could not open the store listing: " + e2.getMessage());
            }
        }
    }
}
