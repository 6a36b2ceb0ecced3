/*
 * Reads a table of fixed 16-byte entries, keeps one int from each, and returns those ints by
 * index. Every format check fails with AssertionError rather than a checked exception.
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;

import com.lanrobex.io2.SeekModes;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

public final class CharacterOffsetTable {
    int[] offsets;

    public CharacterOffsetTable(SectorStreamReader streamReader) throws IOException {
        // Only the marked form is accepted: the first value must be 65535, then the real count
        // follows and may not exceed 16380, and the next value must be 10.
        int CbPlcCh = streamReader.readUnsignedInt();
        if (CbPlcCh != 65535)
            throw new AssertionError();
        if (CbPlcCh == 65535) {
            CbPlcCh = streamReader.readUnsignedInt();
            if (CbPlcCh > 16380)
                throw new AssertionError();
        }
        if (streamReader.readUnsignedInt() != 10)
            throw new AssertionError();
        this.offsets = new int[CbPlcCh];
        // Each entry is four 4-byte fields: a 0, a 256, the stored offset, and four bytes that are
        // skipped.
        for (int i = 0; i < this.offsets.length; i++) {
            int piece = streamReader.readUnsignedInt();
            if (piece != 0)
                throw new AssertionError();
            piece = streamReader.readUnsignedInt();
            if (piece != 256)
                throw new AssertionError();
            this.offsets[i] = streamReader.readInt();
            streamReader.seek(SeekModes.SeekOrigin.current, 4L);
        }
    }

    /**
     * An index outside 0..length-1 throws AssertionError before the array is read.
     */
    public final int getOffset(int i) {
        if (this.offsets == null)
            throw new AssertionError();
        if (i < 0)
            throw new AssertionError();
        if (i >= this.offsets.length)
            throw new AssertionError();
        return ((i >= 0) && (i < this.offsets.length))
                ? this.offsets[i]
                : -1;
    }
}
