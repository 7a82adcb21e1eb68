/*
 * Checked exception with both message and no-message constructors and no extra state.
 */
package com.tencent.jooxlite.exceptions;

public class OfflineModeException extends Exception {
    public OfflineModeException() {
    }

    public OfflineModeException(String str) {
        super(str);
    }
}
