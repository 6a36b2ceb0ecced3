/*
 * Pairs a sector size with its base-2 logarithm.
 */
package com.lanrobex.office.compound.filesystem.common;

public final class SectorShift {

    public int sectorSize;
    /**
     * log2( sectorSize );
     */
    public short shift;

    protected SectorShift(int size, short shift) {
        this.sectorSize = size;
        this.shift = shift;
    }
    

    /**
     * For 512-byte sectors: 512 / 4 - 1 = 127 four-byte entries.
     */
    public final int entryCount() {
        return sectorSize / 4 - 1;
    }
}
