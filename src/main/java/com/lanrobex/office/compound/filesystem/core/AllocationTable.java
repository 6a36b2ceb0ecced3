package com.lanrobex.office.compound.filesystem.core;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Base class for a table of sector indexes and the chains they make.
 */
public abstract class AllocationTable {

    /**
     * @return size of each sector in use
     */
    protected abstract int sectorSize();

    /**
     * Reads the contents of the sector into memory, and wraps
     * it in a ByteBuffer.
     * @param index Index of the sector to read
     * @return The sector content, in a ByteBuffer
     */
    protected abstract ByteBuffer readSector(int index) throws IOException;

    /**
     * Fetch the entry in the Allocation Table for a given
     * index.
     */
    protected abstract int nextSector(int index);
    
    /**
     * Builds the bitmap of the sectors.
     */
    protected abstract SectorBitmap loadAllocationMap()
        throws IOException;


    
    /**
     * A simple struct holding one flag per sector.
     */
    protected final class SectorBitmap {
        boolean[] bits;

        /**
         * Example: 4096 blocks with 512-byte sectors give 8 flags. The rounded-up result is cast to int.
         */
        protected SectorBitmap(long numBlocks)
        { bits = new boolean[(int)Math.ceil((double)numBlocks / sectorSize())];
        }     
    }
}
