/*
 * Checked exception without a message, told apart from others solely by its type.
 */
package com.tencent.jooxlite.exceptions;

public class NoValidTrackFileException extends Exception {
    public NoValidTrackFileException() {
    }
}
