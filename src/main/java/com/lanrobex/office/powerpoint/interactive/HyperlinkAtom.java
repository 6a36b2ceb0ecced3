/*
 * Parses and writes an 80-byte record body made of a 4-byte AtomId, an int, two shorts, a 64-byte
 * block and a trailing options int. The 64-byte block is also decoded as UTF-16 into text. writeTo
 * writes the raw block, so text never changes the output. isShown and isBlock each test a single
 * bit of options.
 */
package com.lanrobex.office.powerpoint.interactive;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.bytes.TextCodec;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.format.binary.records.types.AtomId;

import java.io.IOException;
import java.io.OutputStream;

public final class HyperlinkAtom extends Record2
{
    private AtomId id;
    private int flags;
    private short shortValueA;
    private short shortValueB;
    private byte[] data;
    private String text;
    private int options;

    public HyperlinkAtom() {
        super.version = 1;
        this.recordType = 1025;
        // The body is 4 + 4 + 2 + 2 + 64 + 4 bytes, making 80. A new record has an all-zero data
        // block and options of 0.
        this.length = 80;
        this.id = new AtomId();
        this.data = new byte[64];
        for (int i = 0; i != this.data.length; ++i) {
            this.data[i] = 0;
        }
    }

    public HyperlinkAtom(final byte[] data, final int offset, final int limit) {
        this.readHeader(data, offset);
        final byte[] tmp = new byte[4];
        System.arraycopy(data, offset + 0 + 8, tmp, 0, tmp.length);
        this.id = new AtomId(tmp);
        this.flags = LittleEndian.readInt(data, offset + 4 + 8);
        this.shortValueA = LittleEndian.readShort(data, offset + 8 + 8);
        this.shortValueB = LittleEndian.readShort(data, offset + 10 + 8);
        this.data = new byte[64];
        System.arraycopy(data, offset + 12 + 8, this.data, 0, 64);
        this.text = ((this.data != null) ? TextCodec.readUtf16(this.data) : null);
        // Options follow the 12 fixed bytes and the 64-byte block, at body offset 76.
        this.options = LittleEndian.readInt(data, offset + 12 + 64 + 8);
    }

    public final AtomId getAtom() {
        return this.id;
    }

    /**
     * True when any bit of value is also set in options. For example, options of 48 makes both
     * isShown (16) and isBlock (32) true.
     */
    private boolean hasFlag(final int value) {
        return (this.options & value) != 0x0;
    }

    public final boolean isShown() {
        return this.hasFlag(16);
    }

    public final boolean isBlock() {
        return this.hasFlag(32);
    }

    @Override
    public final void writeTo(final OutputStream outputStream) throws IOException {
        this.writeHeader(outputStream);
        this.id.writeTo(outputStream);
        this.writeInt(this.flags, outputStream);
        this.writeShort(this.shortValueA, outputStream);
        this.writeShort(this.shortValueB, outputStream);
        outputStream.write(this.data);
        this.writeInt(this.options, outputStream);
    }
}
