/*
 * Static logging facade: each method writes one line to logcat through android.util.Log and passes
 * a DeveloperLogEntry at the matching level, so both sinks receive the same messages in call
 * order.
 */
package com.tencent.jooxlite;

import android.util.Log;

import com.tencent.jooxlite.service.logging.DeveloperLogEntry;
import com.tencent.jooxlite.service.logging.DeveloperLogManager;

/**
 * The app's logger: writes to logcat and hands every entry to DeveloperLogManager, which keeps
 * INFO and above for DeveloperLogService to upload.
 */
public class log {

    public static void v(String tag, String message) {
        // String.valueOf lets logcat print a null message as "null"; the entry still receives the
        // message exactly as passed.
        Log.v(tag, String.valueOf(message));
        DeveloperLogManager.log(new DeveloperLogEntry(DeveloperLogEntry.VERBOSE, tag, message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
        DeveloperLogManager.log(new DeveloperLogEntry(DeveloperLogEntry.DEBUG, tag, message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
        DeveloperLogManager.log(new DeveloperLogEntry(DeveloperLogEntry.INFO, tag, message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
        DeveloperLogManager.log(new DeveloperLogEntry(DeveloperLogEntry.WARNING, tag, message));
    }

    public static void w(String tag, String message, Throwable throwable) {
        // The throwable goes to logcat as its own argument, but the entry holds only text, so the
        // stack trace is appended to the message after a space.
        Log.w(tag, String.valueOf(message), throwable);
        DeveloperLogManager.log(new DeveloperLogEntry(DeveloperLogEntry.WARNING, tag,
                message + " " + Log.getStackTraceString(throwable)));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
        DeveloperLogManager.log(new DeveloperLogEntry(DeveloperLogEntry.ERROR, tag, message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
        DeveloperLogManager.log(new DeveloperLogEntry(DeveloperLogEntry.ERROR, tag,
                message + " " + Log.getStackTraceString(throwable)));
    }
}
