/*
 * Holds four raw bytes exactly as given, without interpreting them; the no-argument constructor
 * leaves all four at zero.
 */
package com.lanrobex.office.powerpoint.struct;

public final class TimeStruct {
    public TimeStruct() {
    }

    public TimeStruct(byte[] source) {
        // Only a buffer of exactly four bytes is accepted; any other length, including empty,
        // throws IllegalStateException before any field is set.
        if (source.length != 4) {
            throw new IllegalStateException("TmsfTimeStruct must be 4 bytes!");
        }
        this.byte0 = source[0];
        this.byte1 = source[1];
        this.byte2 = source[2];
        this.byte3 = source[3];
    }

    public byte byte0;
    public byte byte1;
    public byte byte2;
    public byte byte3;
}
