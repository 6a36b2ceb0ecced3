/*
 * Reads an unsigned int offset followed by a short of flags.
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;

import com.lanrobex.office.wio.anchor.SectorStreamReader;

public final class PositionEntry {
    public int fileOffset;
    short flags;

    public PositionEntry(SectorStreamReader source) throws IOException {
        this.fileOffset = source.readUnsignedInt();
        this.flags = source.readShort();
    }
}
