/*
 * Reads a short count followed by that many pairs of ints, stored flat so that pair i sits at 2i
 * and 2i + 1.
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;
import java.io.Serializable;

import com.lanrobex.office.wio.anchor.SectorStreamReader;

@SuppressWarnings("serial")
public final class IntPairArray implements Serializable {
    int[] pairs;

    public IntPairArray(SectorStreamReader reader) throws IOException {
        short length = reader.readShort();
        // A negative count makes the allocation throw.
        this.pairs = new int[length * 2];
        for (int i = 0; i < length; i++) {
            int entry1 = reader.readInt();
            int entry2 = reader.readInt();
            this.pairs[i * 2] = entry1;
            this.pairs[(i * 2 + 1)] = entry2;
        }
    }

    /**
     * Pair 12 reads elements 24 and 25. There is no range check, so an index at or past the count
     * throws ArrayIndexOutOfBoundsException.
     */
    public final int getFirst(int index) {
        return this.pairs[(index * 2)];
    }

    public final int getSecond(int index) {
        return this.pairs[(index * 2 + 1)];
    }
}
