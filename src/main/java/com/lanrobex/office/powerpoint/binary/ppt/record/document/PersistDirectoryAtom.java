/*
 * Parses a record whose body is a run of blocks, each a packed 4-byte header followed by one
 * 4-byte value per id it covers. The constructor keeps the raw body and builds two maps keyed by
 * id. It also splits the same bytes separately into PersistDirectoryEntry objects. writeTo writes
 * only the raw body kept at parse time.
 */
package com.lanrobex.office.powerpoint.binary.ppt.record.document;

import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;

public final class PersistDirectoryAtom extends AtomRecord
{

    public PersistDirectoryAtom()
    {
        rawData = new byte[0];
        version = 0;
        recordType = 6002;
        idToValue = new Hashtable<>();
        idToPosition = new Hashtable<>();
        entries = new PersistDirectoryEntry[0];
    }

    public PersistDirectoryAtom(byte[] source, int start, int recordLength)
    {
        readHeader(source, start);
        // Copies recordLength - 8 bytes, so recordLength must include the 8-byte header.
        rawData = new byte[recordLength - 8];
        System.arraycopy(source, start + 8, rawData, 0, rawData.length);
        idToValue = new Hashtable<>();
        idToPosition = new Hashtable<>();
        int pos;
        // Each block: a packed header (count in the top 12 bits, first id below) followed by count offsets
        for (int rdOffset = 0; rdOffset < rawData.length; rdOffset = pos)
        {
            long persistIdRef = LittleEndian.readUnsignedInt(rawData, rdOffset);
            // Example: a header word 0x00300005 gives count 3 and first id 5. The next 12 bytes
            // then hold values for ids 5, 6 and 7, and the next block starts 16 bytes after this
            // one.
            int persistCount = (int) (persistIdRef >> 20);
            int persistId = (int) (persistIdRef - (persistCount << 20));
            pos = rdOffset + 4;
            for (int offset = 0; offset < persistCount; offset++)
            {
                int offsetInFile = (int) LittleEndian.readUnsignedInt(rawData, pos);
                int persistAt = persistId + offset;
                // A repeated id overwrites the earlier mapping. idToPosition records where the
                // value sits inside rawData, not inside source.
                idToValue.put(persistAt, offsetInFile);
                idToPosition.put(persistAt, pos);
                pos += 4;
            }
        }

        int curPos = start + 8;
        ArrayList entryList = new ArrayList();
        // This is a second pass over the same bytes, read from source and bounded by the header
        // length rather than by recordLength. Each entry reports the bytes it used, which advances
        // both the read position and the running total.
        for (int sizes = 0; sizes < this.length; sizes += pos)
        {
            PersistDirectoryEntry ent = new PersistDirectoryEntry();
            pos = ent.read(source, curPos);
            curPos += pos;
            entryList.add(ent);
        }

        entries = (PersistDirectoryEntry[]) entryList
                .toArray(new PersistDirectoryEntry[entryList.size()]);
    }

    private byte rawData[];
    private Hashtable<Integer, Integer> idToValue;
    private Hashtable<Integer, Integer> idToPosition;

    public final PersistDirectoryEntry[] getEntries()
    {
        return entries;
    }

    private PersistDirectoryEntry entries[];

    /** where this record starts in the document stream */
    private int offset;

    public final void setOffset(int offset)
    {
        this.offset = offset;
    }

    @Override
    public final void writeTo(OutputStream out) throws IOException
    {
        writeShort(version, out);
        writeShort(recordType, out);
        writeInt(rawData.length, out);
        out.write(rawData);
    }
}
