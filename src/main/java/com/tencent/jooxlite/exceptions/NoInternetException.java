/*
 * Checked exception with no message or fields; only its type carries meaning.
 */
package com.tencent.jooxlite.exceptions;

public class NoInternetException extends Exception {
    public NoInternetException() {
    }
}
