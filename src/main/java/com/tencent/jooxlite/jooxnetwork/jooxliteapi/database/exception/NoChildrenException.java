/*
 * Checked exception declared by the list form of recursiveLoad; PersistentBaseFactory catches it
 * to refetch from the API, save and load again.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database.exception;

public class NoChildrenException extends Exception {
    public NoChildrenException () {
        super();
    }

    public NoChildrenException (String message) {
        super(message);
    }

    public NoChildrenException (String message, Throwable cause) {
        super(message, cause);
    }

    public NoChildrenException (Throwable cause) {
        super(cause);
    }
}
