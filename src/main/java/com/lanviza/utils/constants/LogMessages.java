/*
 * Log text constants for the shake dialog and the feedback screen.
 */
package com.lanviza.utils.constants;

/**
 * Fixed log lines of the SDK.
 */
public final class LogMessages {
    public static final String SHOWING_SHAKE_DIALOG = "Showing shake dialog";
    public static final String OPENING_FEEDBACK = "Opening feedback screen";

    private LogMessages() {
    }
}
