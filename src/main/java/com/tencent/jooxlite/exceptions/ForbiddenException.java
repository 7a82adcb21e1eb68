/*
 * Checked exception, created with or without a message, that carries no other data.
 */
package com.tencent.jooxlite.exceptions;

public class ForbiddenException extends Exception {
    public ForbiddenException(String str) {
        super(str);
    }

    public ForbiddenException() {
    }
}
