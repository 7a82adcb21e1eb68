/*
 * Holds a bitmap and the name of its screen together. Both are set once in the constructor and
 * only read after that, and this class neither copies nor recycles the bitmap.
 */
package com.lanviza.utils.images;

import android.graphics.Bitmap;

/**
 * A captured screen image and the name of the screen it shows (null when not known).
 */
public class CapturedImage {
    private final Bitmap bitmap;
    private final String screenName;

    public CapturedImage(Bitmap bitmap, String screenName) {
        this.bitmap = bitmap;
        this.screenName = screenName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getScreenName() {
        return screenName;
    }
}
