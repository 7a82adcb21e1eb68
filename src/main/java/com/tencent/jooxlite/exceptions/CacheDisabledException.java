/*
 * Checked exception with an optional message; callers tell it apart by its type alone.
 */
package com.tencent.jooxlite.exceptions;

public class CacheDisabledException extends Exception {
    public CacheDisabledException() {
    }

    public CacheDisabledException(String str) {
        super(str);
    }
}
