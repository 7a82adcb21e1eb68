/*
 * Converts between Long millisecond timestamps and Date objects in both directions, passing null
 * through unchanged, so 0L becomes the epoch Date and back.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database.converters;

import java.util.Date;

public class DateConverters {
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
