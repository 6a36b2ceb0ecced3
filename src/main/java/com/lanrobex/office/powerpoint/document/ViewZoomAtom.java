/*
 * Stores one int zoom value as a 4-byte record body, read from just after the 8-byte header and
 * written back after writeHeader.
 */
package com.lanrobex.office.powerpoint.document;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;

import java.io.IOException;
import java.io.OutputStream;

public final class ViewZoomAtom extends Record2
{
    private int zoomValue;

    public ViewZoomAtom() {
        this.version = 0;
        this.recordType = 12010;
        // A new record starts with a zoom value of 0 and a 4-byte body.
        this.length = 4;
    }

    public ViewZoomAtom(final byte[] data, final int offset, final int limit) {
        this.readHeader(data, offset);
        this.zoomValue = LittleEndian.readInt(data, offset + 8);
    }

    @Override
    public final void writeTo(final OutputStream outputStream) throws IOException {
        this.writeHeader(outputStream);
        this.writeInt(this.zoomValue, outputStream);
    }
}
