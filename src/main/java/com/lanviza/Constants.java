/*
 * Holds the SDK's log tags as compile-time constants; the private constructor keeps the class from
 * being instantiated.
 */
package com.lanviza;

/**
 * Shared constants of the feedback SDK.
 */
public final class Constants {
    /**
     * Log tag of the SDK.
     */
    public static final String TAG = "LanviZa";

    /**
     * Log tag of the uploader; the same tag, so all SDK lines filter together.
     */
    public static final String LOG_TAG = TAG;

    private Constants() {
    }
}
