package com.tencent.jooxlite.jooxnetwork.api.wrapper;

import com.tencent.jooxlite.jooxnetwork.api.model.Error;

import com.github.jasminb.jsonapi.annotations.Meta;

import java.util.ArrayList;

/**
 * Error class for managing and displaying errors.
 *
 * Allows for multiple submitted errors in the format of a JSON Api
 */
public class ErrorList extends Exception {

    /**
     * The trace id is read only from this meta object; the constructor never sets it, so it stays
     * whatever the annotated deserializer fills in, or null.
     */
    @Meta
    private final ErrorListMeta meta = new ErrorListMeta();

    private final ArrayList<Error> errors;
    private final int statusCode;

    /**
     * Creates the error list from the given errors and HTTP status code.
     */
    public ErrorList(ArrayList<Error> errors, int statusCode) {
        this.errors = errors;
        this.statusCode = statusCode;
    }

    public static class ErrorListMeta {
        private String traceId;

        public String getTraceId() {
            return traceId;
        }
    }

    public int code() {
        return statusCode;
    }

    public String errorCode() {
        // An empty list yields the string "0" rather than null; a null list throws here, unlike
        // getMessage.
        if (errors.size() == 0) return "0";
        // Only the first error's code is reported, even when several errors were submitted.
        return errors.get(0).getCode();
    }

    public ArrayList<Error> errors() {
        return errors;
    }

    @Override
    public String getMessage() {
        // Null and empty lists both give a fixed placeholder, so callers always get a non-null
        // message.
        if (errors == null || errors.isEmpty()) {
            return "No error message provided";
        }

        StringBuilder builder = new StringBuilder();

        // Titles are joined with no separator, and errors without a title are skipped, so two
        // errors titled "A" and "B" give "AB".
        for (Error error : errors) {
            String title = error.getTitle();

            if (title != null) {
                builder.append(title);
            }
        }

        return builder.toString();
    }

    public String getTraceId() {
        return meta.traceId;
    }
}
