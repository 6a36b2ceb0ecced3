/*
 * Stores a ColorPair as an 8-byte record body. The parsing constructor hands the 8 bytes after the
 * header to ColorPair, and writeTo writes the pair's first and second values as little-endian ints
 * after the header.
 */
package com.lanrobex.office.powerpoint.document;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.format.binary.records.types.ColorPair;

import java.io.IOException;
import java.io.OutputStream;

public final class RecordPairAtom extends Record2
{
    ColorPair colorPair;

    public RecordPairAtom() {
        this.version = 0;
        this.recordType = 12011;
        // The body is two 4-byte ints, hence a length of 8.
        this.length = 8;
        this.colorPair = new ColorPair();
    }

    public RecordPairAtom(final byte[] data, final int offset, final int limit) {
        this.readHeader(data, offset);
        final byte[] tmp = new byte[8];
        System.arraycopy(data, offset + 8, tmp, 0, tmp.length);
        this.colorPair = new ColorPair(tmp);
    }

    @Override
    public final void writeTo(final OutputStream outputStream) throws IOException {
        this.writeHeader(outputStream);
        final ColorPair colorPair1 = this.colorPair;
        LittleEndian.writeIntTo(colorPair1.first, outputStream);
        LittleEndian.writeIntTo(colorPair1.second, outputStream);
    }
}
