/*
 * Holds two ints read through LittleEndian from offsets 0 and 4 of a buffer, so the first eight
 * bytes are consumed.
 */
package com.lanrobex.office.powerpoint.struct;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;

public final class IntPair {
    public int first;
    public int second;

    public IntPair() {}

    public IntPair(byte[] data) {
        this.first = LittleEndian.readInt(data, 0);
        this.second = LittleEndian.readInt(data, 4);
    }
}
