/*
 * IOException subtype without a message, throwable wherever IOException is already declared.
 */
package com.tencent.jooxlite.exceptions;

import java.io.IOException;

public class TooManySMSsException extends IOException {
    public TooManySMSsException() {
    }
}
