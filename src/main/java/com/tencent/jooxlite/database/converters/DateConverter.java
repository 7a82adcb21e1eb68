package com.tencent.jooxlite.database.converters;

import java.util.Date;

/**
 * Used to convert {@link Date} to {@link Long} and vice versa
 */
public class DateConverter {
    /**
     * Null passes through both ways so a nullable column stays null. The value is milliseconds
     * since the epoch, e.g. 0L gives 1970-01-01T00:00:00Z.
     */
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    /**
     * Inverse of fromTimestamp, so a round trip keeps the millisecond value.
     */
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
