/*
 * Reads a short count and then that many shorts, and a negative count makes the allocation throw.
 * WordFib takes its version from the first entry.
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;
import java.io.Serializable;

import com.lanrobex.office.wio.anchor.SectorStreamReader;

@SuppressWarnings("serial")
public final class FibShortArray implements Serializable {
    short[] entries;

    public FibShortArray(SectorStreamReader reader) throws IOException {
        short length = reader.readShort();
        this.entries = new short[length];
        for (int i = 0; i < length; i++) {
            short entry = reader.readShort();
            this.entries[i] = entry;
        }
    }
}
