/*
 * Decodes one directory block: a packed header whose top 12 bits give persistCount and whose low
 * 20 bits give persistId, followed by persistCount 4-byte values.
 */
package com.lanrobex.office.powerpoint.binary.ppt.record.document;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;

public final class PersistDirectoryEntry
{

    public PersistDirectoryEntry()
    {
    }

    public final int read(byte source[], int pos)
    {
        int offset = 0;
        packedHeader = LittleEndian.readUnsignedInt(source, pos);
        persistCount = (int) (packedHeader >> 20);
        offset += 4;
        persistId = (int) (packedHeader - (persistCount << 20));
        offsets = new int[persistCount];
        for (int i = 0; i != persistCount; i++)
        {
            offsets[i] = LittleEndian.readInt(source, pos + offset);
            offset += 4;
        }

        // Returns the bytes consumed, 4 + 4 × persistCount; a count of 2 returns 12.
        return offset;
    }

    private long packedHeader;
    public int persistCount;
    public int persistId;
    public int offsets[];
}
