/*
 * Reads n + 1 boundaries and n values, with n = (size - 4) / 8, so size 20 gives 3 boundaries and
 * 2 values.
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;

import com.lanrobex.collections.IntList;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

public final class PlcCharPositions {
    public IntList boundaries;
    public IntList values;

    public PlcCharPositions(SectorStreamReader input, int unusedSize) throws IOException {
        int i = (unusedSize - 4) / 8;
        this.boundaries = new IntList(i + 1);
        this.values = new IntList(i);
        for (int j = 0; j < i + 1; j++)
            this.boundaries.add(input.readInt());
        for (int k = 0; k < i; k++)
            this.values.add(input.readInt());
    }

    /**
     * Ranges are half-open: a cp equal to boundary i + 1 belongs to the next segment, and a cp
     * outside all segments gives -1.
     */
    public final int findSegment(int cp) {
        for (int i = 0; i < this.boundaries.size() - 1; i++) {
            if ((this.boundaries.get(i) <= cp) && (cp < this.boundaries.get(i + 1))) {
                return i;
            }
        }
        return -1;
    }
}
