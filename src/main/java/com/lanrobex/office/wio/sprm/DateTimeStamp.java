/*
 * Unpacks a four-byte packed date and time into minute, hour, day, month, year and weekday fields,
 * using the bit layout that DateTimes.currentDttm writes; toString lists the fields for display.
 */
package com.lanrobex.office.wio.sprm;

import com.lanrobex.office.binary.BitMaskFactory;

public final class DateTimeStamp {
    int minute;
    int hour;
    int day;
    int month;
    int year;
    private int weekday;

    public DateTimeStamp(byte[] buffer, int offset) {
        // The bytes are assembled least significant first, so buffer[offset] holds the minute
        // bits. offset + 3 must lie inside the buffer.
        int temp = ((buffer[offset + 3] & 0xFF) << 24) +
                ((buffer[offset + 2] & 0xFF) << 16) +
                ((buffer[offset + 1] & 0xFF) << 8) +
                ((buffer[offset] & 0xFF) << 0);
        // The masks cover bits 0-5, 6-10, 11-15, 16-19 and 20-28; the year field counts from 1900.
        this.minute = BitMaskFactory.getInstance(63).getValue(temp);
        this.hour = BitMaskFactory.getInstance(1984).getValue(temp);
        this.day = BitMaskFactory.getInstance(63488).getValue(temp);
        this.month = BitMaskFactory.getInstance(983040).getValue(temp);
        this.year = (BitMaskFactory.getInstance(535822336).getValue(temp) + 1900);
        // Bits 29-31 are taken together, then split again by the single-bit masks 4, 2 and 1.
        int flags = BitMaskFactory.getInstance(-536870912).getValue(temp);
        int isAM = BitMaskFactory.getInstance(4).getValue(flags);
        int daysPast = BitMaskFactory.getInstance(2).getValue(flags);
        int usingImperial12Hour = BitMaskFactory.getInstance(1).getValue(flags);
        this.weekday = ((int) (Math.pow(2.0D, isAM) + Math.pow(2.0D, daysPast) +
                Math.pow(2.0D, usingImperial12Hour)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DTTM [");
        sb.append("mint=").append(this.minute);
        sb.append(", hr=").append(this.hour);
        sb.append(", dom=").append(this.day);
        sb.append(", mon=").append(this.month);
        sb.append(", yr=").append(this.year);
        sb.append(", wdy=").append(this.weekday);
        sb.append("]");
        return sb.toString();
    }
}
