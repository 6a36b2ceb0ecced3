/*
 * Reads and writes a 16-byte record body at fixed offsets after the 8-byte header: two
 * little-endian ints, five single bytes and three padding bytes. writeTo writes the fields in the
 * same order, so the parsing offsets and the write order must change together.
 */
package com.lanrobex.office.powerpoint.interactive;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;

import java.io.IOException;
import java.io.OutputStream;

public final class ControlAtom extends Record2
{
    private int id;
    private int count;
    private byte byteA;
    private byte byteB;
    private byte byteC;
    private byte byteD;
    private byte byteE;
    private byte[] padding;

    public ControlAtom() {
        this.version = 0;
        this.recordType = 4083;
        // The body is 4 + 4 + 5 + 3 bytes, which gives the 16-byte length.
        this.length = 16;
        this.padding = new byte[3];
        for (int i = 0; i != this.padding.length; ++i) {
            this.padding[i] = 0;
        }
    }

    public ControlAtom(final byte[] data, final int offset, final int limit) {
        this.readHeader(data, offset);
        this.id = LittleEndian.readInt(data, offset + 0 + 8);
        this.count = LittleEndian.readInt(data, offset + 4 + 8);
        this.byteA = data[offset + 8 + 8];
        this.byteB = data[offset + 9 + 8];
        this.byteC = data[offset + 10 + 8];
        this.byteD = data[offset + 11 + 8];
        this.byteE = data[offset + 12 + 8];
        this.padding = new byte[3];
        // The padding is kept exactly as read, so writeTo reproduces the original bytes.
        System.arraycopy(data, offset + 13 + 8, this.padding, 0, this.padding.length);
    }

    @Override
    public final void writeTo(final OutputStream outputStream) throws IOException {
        this.writeHeader(outputStream);
        this.writeInt(this.id, outputStream);
        this.writeInt(this.count, outputStream);
        // OutputStream.write(int) writes only the low eight bits, so each byte goes out unchanged.
        outputStream.write(this.byteA);
        outputStream.write(this.byteB);
        outputStream.write(this.byteC);
        outputStream.write(this.byteD);
        outputStream.write(this.byteE);
        outputStream.write(this.padding);
    }
}
