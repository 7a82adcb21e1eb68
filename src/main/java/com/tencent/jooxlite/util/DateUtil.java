package com.tencent.jooxlite.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar arithmetic on dates.
 */
public class DateUtil {

    /**
     * The date moved by the given number of months, e.g. 12 for one year later.
     */
    public static Date addMonth(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /**
     * The date moved by the given number of days; negative values go back, e.g. -30 gives the
     * date 30 days earlier.
     */
    public static Date getDateVariation(int days, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }
}
