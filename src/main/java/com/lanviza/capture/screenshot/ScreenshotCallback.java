/*
 * ScreenshotCapturer calls onCaptured exactly once per capture request, with null on any failure.
 */
package com.lanviza.capture.screenshot;

import com.lanviza.utils.images.CapturedImage;

/**
 * Receives a captured screenshot, or null when none could be taken.
 */
public interface ScreenshotCallback {
    void onCaptured(CapturedImage screenshot);
}
