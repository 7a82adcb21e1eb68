package com.tencent.jooxlite.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;

import java.util.Map;

/**
 * Shares text through the Android share sheet.
 */
public class ShareUtils {
    private static final String TAG = "ShareUtils";

    /**
     * Opens the share sheet for plain text. The activity starts it when there is one, otherwise
     * the context does so in a new task.
     */
    public static boolean shareToMessagingApps(Activity activity, Context context, String title, String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        if (title != null) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        Intent chooser = Intent.createChooser(sendIntent, title);
        try {
            if (activity != null) {
                activity.startActivity(chooser);
            } else {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            log.e(TAG, "No app to share with: " + e.getMessage());
            return false;
        }
    }

    /**
     * Shares the url and, once the share sheet is open, logs the share event with the bundle's
     * values as its properties.
     */
    public static void shareAndLog(Activity activity, Context context, String title, String url, EventLogEntry.EventType eventType, Bundle bundle) {
        if (shareToMessagingApps(activity, context, title, url)) {
            Map<String, String> props = OsUtils.bundleToMap(bundle);
            props.put("url", url);
            EventLogManager.log(new EventLogEntry(eventType, props));
        }
    }
}
