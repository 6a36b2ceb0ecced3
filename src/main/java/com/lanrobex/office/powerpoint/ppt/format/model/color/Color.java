/*
 * Wraps one 32-bit color value read from or written to a .ppt text record; color and rgb always
 * hold the same number, and neither can change after construction.
 */
package com.lanrobex.office.powerpoint.ppt.format.model.color;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A color of a binary .ppt text record (bullet and run colors): four bytes red, green, blue and
 * index, kept as one little-endian int. An index of 0 to 7 in the high byte with zero color bytes
 * refers to a slot of the color scheme.
 */
public final class Color {

    public final int color;

    /** the same four bytes, under the name the text-run writer reads */
    public final int rgb;

    public Color(int color) {
        this.color = color;
        this.rgb = color;
    }

    /**
     * Reads the four bytes red, green, blue, index.
     */
    public Color(byte[] data) {
        // Reads bytes 0 to 3 only: bytes FF 00 00 00 (red, index 0) give 0x000000FF, so red is the
        // lowest byte.
        this(LittleEndian.readInt(data, 0));
    }

    public final int getValue() {
        return color;
    }

    public final void write(OutputStream out) throws IOException {
        LittleEndian.writeIntTo(color, out);
    }
}
