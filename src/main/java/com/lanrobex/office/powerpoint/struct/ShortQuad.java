/*
 * Holds eight 16-bit values that are read from, and written back to, exactly sixteen bytes through
 * LittleEndian, in order from offset 0 to offset 14.
 */
package com.lanrobex.office.powerpoint.struct;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public final class ShortQuad {
    private short word0;
    private short word1;
    private short word2;
    private short word3;
    private short word4;
    private short word5;
    private short word6;
    private short word7;

    public ShortQuad() {
    }

    public ShortQuad(byte[] source) {
        // Any other length is ignored without an exception and leaves every word at zero. A
        // 12-byte source, for example, later writes sixteen zero bytes.
        if (16 == source.length) {
            this.word0 = LittleEndian.readShort(source, 0);
            this.word1 = LittleEndian.readShort(source, 2);
            this.word2 = LittleEndian.readShort(source, 4);
            this.word3 = LittleEndian.readShort(source, 6);
            this.word4 = LittleEndian.readShort(source, 8);
            this.word5 = LittleEndian.readShort(source, 10);
            this.word6 = LittleEndian.readShort(source, 12);
            this.word7 = LittleEndian.readShort(source, 14);
        }
    }

    /**
     * Always emits exactly sixteen bytes, whatever the constructor received.
     */
    public final void writeTo(OutputStream stream) throws IOException {
        LittleEndian.writeShortTo(this.word0, stream);
        LittleEndian.writeShortTo(this.word1, stream);
        LittleEndian.writeShortTo(this.word2, stream);
        LittleEndian.writeShortTo(this.word3, stream);
        LittleEndian.writeShortTo(this.word4, stream);
        LittleEndian.writeShortTo(this.word5, stream);
        LittleEndian.writeShortTo(this.word6, stream);
        LittleEndian.writeShortTo(this.word7, stream);
    }
}
