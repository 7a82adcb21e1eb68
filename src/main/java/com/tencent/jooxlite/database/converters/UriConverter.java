/*
 * Static converters that store a Uri as its string form in a text column. Both map null to null,
 * so a round trip keeps an absent value absent.
 */
package com.tencent.jooxlite.database.converters;

import android.net.Uri;

/**
 * Used to convert {@link Uri} to {@link String} and vice versa
 */
public class UriConverter {
    /**
     * Null passes through so a nullable column stays null.
     */
    public static Uri fromString(String value) {
        return value == null ? null : Uri.parse(value);
    }

    /**
     * Inverse of fromString: the Uri's full string form.
     */
    public static String toString(Uri uri) {
        return uri == null ? null : uri.toString();
    }
}
