/*
 * Wraps an AccelerometerMotionListener: each sensor event is passed to it, then the resulting
 * g-force and time drive two counters, one for consecutive dead readings and one for shake moves.
 * Shake listeners sit in a copy-on-write list, so one can be added while a shake is being
 * reported.
 */
package com.lanviza.feedback.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns accelerometer readings into shakes: a shake is SHAKE_MOVES readings above the threshold,
 * at least MOVE_GAP_MS apart, within SHAKE_WINDOW_MS. A sensor that reads no force at all (not
 * even gravity) for BROKEN_READINGS readings in a row is reported broken, once.
 */
public class ShakeDetector implements MotionListener {

    public interface BrokenAccelerometerListener {
        void onAccelerometerBroken();
    }

    private static final int SHAKE_MOVES = 3;
    private static final long MOVE_GAP_MS = 150;
    private static final long SHAKE_WINDOW_MS = 1500;
    private static final long SHAKE_PAUSE_MS = 2000;
    private static final int BROKEN_READINGS = 100;

    private final AccelerometerMotionListener accelerometer;
    private final float threshold;
    private final BrokenAccelerometerListener brokenListener;
    private final CopyOnWriteArrayList<ShakeListener> shakeListeners = new CopyOnWriteArrayList<>();

    private int moves = 0;
    private long firstMoveTime = 0;
    private long lastMoveTime = 0;
    private long lastShakeTime = 0;
    private int zeroReadings = 0;
    private boolean broken = false;

    public ShakeDetector(AccelerometerMotionListener accelerometer, float threshold, BrokenAccelerometerListener brokenListener) {
        this.accelerometer = accelerometer;
        this.threshold = threshold;
        this.brokenListener = brokenListener;
    }

    public void addShakeListener(ShakeListener listener) {
        shakeListeners.add(listener);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Once broken, readings are no longer passed to the accelerometer listener at all, and
        // nothing here resets broken.
        if (broken) {
            return;
        }
        accelerometer.onSensorChanged(event);
        float gForce = accelerometer.getGForce();
        long now = accelerometer.getTimestamp();

        // Even at rest gravity gives about 1 g, so exactly zero or NaN means no data; 100 such
        // readings in a row set broken and call brokenListener a single time, and one valid
        // reading resets the count.
        if (gForce == 0f || Float.isNaN(gForce)) {
            if (++zeroReadings >= BROKEN_READINGS) {
                broken = true;
                if (brokenListener != null) {
                    brokenListener.onAccelerometerBroken();
                }
            }
            return;
        }
        zeroReadings = 0;

        // A reading counts as a move only if it reaches the threshold, comes at least 150 ms after
        // the previous move and at least 2000 ms after the last shake.
        if (gForce < threshold || now - lastMoveTime < MOVE_GAP_MS || now - lastShakeTime < SHAKE_PAUSE_MS) {
            return;
        }
        // The window runs from the first move of the current run: moves at 0, 1000 and 1600 ms
        // restart the count at 1600, because 1600 exceeds 1500.
        if (moves == 0 || now - firstMoveTime > SHAKE_WINDOW_MS) {
            moves = 0;
            firstMoveTime = now;
        }
        lastMoveTime = now;
        moves++;
        // Example with threshold 2.5: strong readings at 0, 100, 200 and 400 ms count at 0, 200
        // and 400 (100 falls inside the gap), so the third move fires the shake at 400 and moves
        // are ignored until 2400.
        if (moves >= SHAKE_MOVES) {
            moves = 0;
            lastShakeTime = now;
            for (ShakeListener listener : shakeListeners) {
                listener.onShakeDetected();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy changes pass straight through and leave the detector's counters untouched.
        accelerometer.onAccuracyChanged(sensor, accuracy);
    }
}
