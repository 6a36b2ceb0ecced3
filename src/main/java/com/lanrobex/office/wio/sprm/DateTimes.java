/*
 * Packs the current local date and time into the int layout that DateTimeStamp unpacks.
 */
package com.lanrobex.office.wio.sprm;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class DateTimes {
    public static int currentDttm() {
        Calendar cal = new GregorianCalendar();
        // Calendar fields 12, 11, 5, 2, 1 and 7 are minute, hour of day, day of month, zero-based
        // month, year and day of week. The month gains 1, and the weekday loses 1 so that Sunday
        // becomes 0.
        int mint = cal.get(12);
        int hr = cal.get(11);
        int dom = cal.get(5);
        int mon = cal.get(2) + 1;
        // the year is stored as an offset from 1900
        int year = cal.get(1) - 1900;
        int wdy = cal.get(7) - 1;
        // For example, minute 30 and hour 14 give 30 | 14 << 6 = 926 in the low eleven bits.
        return mint | hr << 6 | dom << 11 | mon << 16 | year << 20 |
                wdy << 29;
    }
}
