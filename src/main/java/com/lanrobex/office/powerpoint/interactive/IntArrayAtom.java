/*
 * Record whose body is a sequence of little-endian ints. Parsing reads as many ints as both the
 * header length and the array allow. writeTo rebuilds the header, computing the length from the
 * values it writes.
 */
package com.lanrobex.office.powerpoint.interactive;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class IntArrayAtom extends Record2
{
    private int[] values;

    public IntArrayAtom() {
        this.version = 0;
        this.recordType = 1042;
        this.values = new int[0];
    }

    public IntArrayAtom(final byte[] data, final int offset, final int limit) {
        this.readHeader(data, offset);
        int recordOffset = offset + 8;
        // The count is the smaller of length / 4 and the whole ints left in the array, and is
        // never negative. For example, a length of 12 with 20 bytes left reads 3 values.
        final int available = Math.max(0, (data.length - recordOffset) / 4);
        this.values = new int[Math.max(0, Math.min(this.length / 4, available))];
        for (int i = 0; i != this.values.length; ++i) {
            this.values[i] = LittleEndian.readInt(data, recordOffset);
            recordOffset += 4;
        }
    }

    @Override
    public final void writeTo(final OutputStream outputStream) throws IOException {
        final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        LittleEndian.writeShortTo(this.version, byteStream);
        LittleEndian.writeShortTo(this.recordType, byteStream);
        // length placeholder, filled in once the body size is known
        byteStream.write(new byte[4]);
        if (this.values != null && this.values.length > 0) {
            for (int i = 0; i != this.values.length; ++i) {
                LittleEndian.writeIntTo(this.values[i], byteStream);
            }
        }
        final byte[] result = byteStream.toByteArray();
        // Bytes 4 to 7 receive the body size. Three values give a 20-byte result and a length of
        // 12.
        LittleEndian.writeInt(result, 4, result.length - 8);
        outputStream.write(result);
    }
}
