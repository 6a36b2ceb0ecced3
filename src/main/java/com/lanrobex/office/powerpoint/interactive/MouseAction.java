/*
 * Reads and writes a 16-byte record body at fixed offsets after the 8-byte header: two ints, two
 * single bytes, a short, one more byte and three reserved bytes. writeTo writes the fields in the
 * same order, so the parser offsets and the write sequence must stay in step.
 */
package com.lanrobex.office.powerpoint.interactive;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;

import java.io.IOException;
import java.io.OutputStream;

public final class MouseAction extends Record2
{
    private byte[] reserved;
    private int hyperlinkId;
    private int linkType;
    private byte flagA;
    private byte flagB;
    private short actionType;
    private byte flag;

    public MouseAction() {
        this.version = 0;
        this.recordType = 1017;
        // The body is 4 + 4 + 1 + 1 + 2 + 1 + 3 bytes, making 16. A new record has every field set
        // to 0.
        this.length = 16;
        this.reserved = new byte[3];
        for (int i = 0; i != this.reserved.length; ++i) {
            this.reserved[i] = 0;
        }
    }

    public MouseAction(final byte[] data, final int offset, final int limit) {
        this.readHeader(data, offset);
        this.hyperlinkId = LittleEndian.readInt(data, offset + 0 + 8);
        this.linkType = LittleEndian.readInt(data, offset + 4 + 8);
        this.flagA = data[offset + 8 + 8];
        this.flagB = data[offset + 9 + 8];
        // The short spans body bytes 10 and 11, so the next single byte is at 12.
        this.actionType = LittleEndian.readShort(data, offset + 10 + 8);
        this.flag = data[offset + 12 + 8];
        this.reserved = new byte[3];
        System.arraycopy(data, offset + 13 + 8, this.reserved, 0, this.reserved.length);
    }

    @Override
    public final void writeTo(final OutputStream outputStream) throws IOException {
        this.writeHeader(outputStream);
        this.writeInt(this.hyperlinkId, outputStream);
        this.writeInt(this.linkType, outputStream);
        outputStream.write(this.flagA);
        outputStream.write(this.flagB);
        this.writeShort(this.actionType, outputStream);
        outputStream.write(this.flag);
        outputStream.write(this.reserved);
    }
}
