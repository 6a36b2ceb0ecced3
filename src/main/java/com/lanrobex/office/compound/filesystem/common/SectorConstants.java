package com.lanrobex.office.compound.filesystem.common;

/**
 * Sectors can be manipulated as 512 byte chunks, or as
 * 4096 byte chunks.
 */
public interface SectorConstants {
    /** The smaller of the two sizes */
    public static final SectorShift SMALL_SECTOR = new SectorShift(512,
            ((short) 9));//2^9 = 512

    /** The larger of the two sizes */
    public static final SectorShift LARGE_SECTOR = new SectorShift(4096,
            ((short) 12));//2^12 = 4096
    /**
     * Defines the Zip signature
     */
    public final static byte[] ZIP_SIGNATURE  = new byte[]{(byte)'P', (byte)'K', 3, 4};
}
