/*
 * Shows short toasts on an Activity through the package's Toast.makeText, giving errors a
 * clear-button icon, successes a ticked circle and warnings an exclamation mark.
 */
package com.tencent.jooxlite.util;

import android.app.Activity;

import com.tencent.jooxlite.R;

public class ToastWrapper
{
    public static void error(Activity activity, String message)
    {
        Toast.makeText(activity, message, 0, R.drawable.btn_clear).show();
    }

    public static void success(Activity activity, String message)
    {
        Toast.makeText(activity, message, 0, R.drawable.tick_circle_ticked).show();
    }

    public static void warning(Activity activity, String message)
    {
        Toast.makeText(activity, message, 0, R.drawable.exclamation_mark).show();
    }

    /**
     * The int overloads mirror the String ones, passing the int straight to makeText with the same
     * icon.
     */
    public static void error(Activity activity, int message)
    {
        Toast.makeText(activity, message, 0, R.drawable.btn_clear).show();
    }

    public static void success(Activity activity, int message)
    {
        Toast.makeText(activity, message, 0, R.drawable.tick_circle_ticked).show();
    }

    public static void warning(Activity activity, int message)
    {
        Toast.makeText(activity, message, 0, R.drawable.exclamation_mark).show();
    }
}
