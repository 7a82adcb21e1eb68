/*
 * capture reads the tracker's current activity on the calling thread, then posts the drawing to
 * that activity's UI thread; the bitmap takes the root view's size at four bytes per pixel, so a
 * 1080 by 2400 view needs about 10 MB, and the result carries the screen name read when drawn.
 */
package com.lanviza.capture.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.lanviza.Constants;
import com.lanviza.session.ActivityTracker;
import com.lanviza.session.Session;
import com.lanviza.utils.images.CapturedImage;

/**
 * Draws the front activity's window into a bitmap on the main thread and hands it to the
 * callback there.
 */
public final class ScreenshotCapturer {
    private ScreenshotCapturer() {
    }

    public static void capture(final Session session, ActivityTracker activityTracker, final ScreenshotCallback callback) {
        final Activity activity = activityTracker.getCurrentActivity();
        // With no front activity the callback runs at once, on the calling thread.
        if (activity == null) {
            Log.w(Constants.TAG, "No activity to capture");
            callback.onCaptured(null);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    View root = activity.getWindow().getDecorView().getRootView();
                    int width = root.getWidth();
                    int height = root.getHeight();
                    // A view not yet laid out has zero size, which createBitmap rejects, so that
                    // case yields null.
                    if (width > 0 && height > 0) {
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        root.draw(new Canvas(bitmap));
                    }
                } catch (Throwable t) {
                    // Any throwable, an OutOfMemoryError for a large bitmap included, becomes a
                    // null result, so the callback still runs.
                    Log.w(Constants.TAG, "Screenshot failed: " + t.getMessage());
                    bitmap = null;
                }
                callback.onCaptured(bitmap == null ? null : new CapturedImage(bitmap, session.getScreenName()));
            }
        });
    }
}
