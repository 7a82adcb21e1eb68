/*
 * No-op MotionListener: both callbacks ignore their input, so registering it in place of a
 * detector keeps a listener attached while no shake can ever fire.
 */
package com.lanviza.feedback.shake.motion;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.lanviza.feedback.shake.MotionListener;

/**
 * Listener used when the accelerometer is broken: readings are ignored, so no shake is ever
 * detected.
 */
public class DisabledMotionListener implements MotionListener {
    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
