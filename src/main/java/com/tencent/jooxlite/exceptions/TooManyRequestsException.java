/*
 * IOException subtype with a message, so code declaring IOException, such as OkHttp interceptors,
 * can throw it.
 */
package com.tencent.jooxlite.exceptions;

import java.io.IOException;

public class TooManyRequestsException extends IOException {
    public TooManyRequestsException(String str) {
        super(str);
    }
}
