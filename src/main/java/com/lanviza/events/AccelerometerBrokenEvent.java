/*
 * Event of type "accelerometerBroken", carrying only the type and creation time from Event.
 */
package com.lanviza.events;

/**
 * The device's accelerometer was found broken, so shakes cannot be detected.
 */
public class AccelerometerBrokenEvent extends Event {
    public AccelerometerBrokenEvent() {
        super("accelerometerBroken");
    }
}
