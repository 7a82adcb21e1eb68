package com.lanviza.feedback.shake;

import android.hardware.SensorEventListener;

/**
 * Sensor listener that the shake controller registers for the accelerometer.
 */
public interface MotionListener extends SensorEventListener {
}
