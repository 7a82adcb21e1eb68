/*
 * Callback the shake detector calls once for each detected shake.
 */
package com.lanviza.feedback.shake;

/**
 * Told when the device has been shaken.
 */
public interface ShakeListener {
    void onShakeDetected();
}
