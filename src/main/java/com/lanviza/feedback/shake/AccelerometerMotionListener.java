/*
 * Reduces each accelerometer event to one number, the length of the acceleration vector in units
 * of gravity, and stamps when it was read. The shake detector feeds it every event and then reads
 * both getters.
 */
package com.lanviza.feedback.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * Keeps the latest accelerometer reading as a multiple of gravity: about 1 at rest, more while
 * the device is moved hard.
 */
public class AccelerometerMotionListener implements MotionListener {
    /**
     * Starts at 1 so a read before any sensor event looks like a device at rest.
     */
    private float gForce = 1f;
    private long timestamp;

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        // Example: axes 15, 10 and 9.81 m/s² scale to about 1.53, 1.02 and 1.00, giving sqrt(2.34
        // + 1.04 + 1.00) ≈ 2.09; a still device reading (0, 0, 9.81) gives about 1.0.
        gForce = (float) Math.sqrt(x * x + y * y + z * z);
        // Moves are timed from this wall clock, not from the sensor event's own timestamp.
        timestamp = System.currentTimeMillis();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public float getGForce() {
        return gForce;
    }

    /**
     * Wall-clock time of the latest reading.
     */
    public long getTimestamp() {
        return timestamp;
    }
}
