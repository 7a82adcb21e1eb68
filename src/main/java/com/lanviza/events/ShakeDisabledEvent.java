/*
 * Event of type "shakeDisabled" with no fields beyond type and timestamp.
 */
package com.lanviza.events;

/**
 * Shake detection was turned off after too many rejected shake dialogs.
 */
public class ShakeDisabledEvent extends Event {
    public ShakeDisabledEvent() {
        super("shakeDisabled");
    }
}
