/*
 * Holds three 16-bit values read from the first six bytes of a buffer through LittleEndian and
 * writes them back in the same order. A parsed value therefore writes out as the same six bytes.
 * The no-argument constructor leaves all three at zero.
 */
package com.lanrobex.office.powerpoint.struct;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public final class FileRef {
    private short first;
    private short second;
    private short third;

    public FileRef() {
    }

    public FileRef(byte[] source) {
        this.first = LittleEndian.readShort(source, 0);
        this.second = LittleEndian.readShort(source, 2);
        this.third = LittleEndian.readShort(source, 4);
    }

    public final void writeTo(OutputStream stream) throws IOException {
        LittleEndian.writeShortTo(this.first, stream);
        LittleEndian.writeShortTo(this.second, stream);
        LittleEndian.writeShortTo(this.third, stream);
    }
}
