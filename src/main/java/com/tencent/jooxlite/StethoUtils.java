/*
 * Provides an install hook that takes the Application and does nothing.
 */
package com.tencent.jooxlite;

import android.app.Application;

public class StethoUtils {
    public static void install(Application applicationContext) {
    }
}
