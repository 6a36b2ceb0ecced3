/*
 * Keeps a 32-bit integer both as its int value and as its four separate bytes, as laid out by
 * LittleEndian. Each constructor fills both forms from one source so they agree. writeTo emits
 * only the bytes, so changing the public value field afterwards does not change what is written.
 */
package com.lanrobex.office.powerpoint.struct;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public final class Int32Bytes {
    public byte byte0;

    public final int getValue() {
        return this.value;
    }

    public byte byte1;
    public byte byte2;
    private byte byte3;
    public int value;

    public Int32Bytes() {}

    public Int32Bytes(int theInt) {
        byte[] b = new byte[4];
        LittleEndian.writeInt(b, 0, theInt);
        this.byte0 = b[0];
        this.byte1 = b[1];
        this.byte2 = b[2];
        this.byte3 = b[3];
        this.value = theInt;
    }

    /**
     * Reads only the first four bytes of b, so any extra bytes are ignored.
     */
    public Int32Bytes(byte[] b) {
        this.byte0 = b[0];
        this.byte1 = b[1];
        this.byte2 = b[2];
        this.byte3 = b[3];
        this.value = LittleEndian.readInt(b, 0);
    }

    public final void writeTo(OutputStream out) throws IOException {
        out.write(this.byte0);
        out.write(this.byte1);
        out.write(this.byte2);
        out.write(this.byte3);
    }
}
