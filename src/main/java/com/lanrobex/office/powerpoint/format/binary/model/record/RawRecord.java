/*
 * Keeps a record it does not interpret as its header fields plus the raw payload bytes. It decides
 * atom or container from the version bits and writes the bytes back unchanged in the same
 * eight-byte-header layout.
 */
package com.lanrobex.office.powerpoint.format.binary.model.record;

import java.io.IOException;
import java.io.OutputStream;

public final class RawRecord extends RecordList {
    private byte[] data;

    /**
     * Here length is the whole record size including the eight-byte header, so the payload is
     * length - 8 bytes. A length of 8 gives an empty payload. A length below 8 makes the size
     * negative, so checkBounds throws.
     */
    public RawRecord(byte[] source, int startIndex, int length) {
        readHeader(source, startIndex);
        checkBounds(source, startIndex, length - 8);
        this.data = new byte[(length - 8)];
        System.arraycopy(source, startIndex + 8, this.data, 0, this.data.length);
    }

    private static void checkBounds(byte[] source, int startIndex, int size) {
        if (startIndex < 0 || size < 0 || (long) startIndex + 8 + size > source.length) {
            throw new IndexOutOfBoundsException("Record data runs past the end of the source");
        }
    }

    @Override
    public final boolean isAtom() {
        // containers carry 0xF in the low four bits of the options
        return (this.version & 15) != 15;
    }

    @Override
    public final void writeTo(OutputStream out) throws IOException {
        writeShort(this.version, out);
        writeShort(this.recordType, out);
        writeInt(this.data.length, out);
        out.write(this.data);
    }
}
