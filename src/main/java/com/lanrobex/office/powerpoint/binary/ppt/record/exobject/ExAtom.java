/*
 * Reads and writes an atom whose body is two little-endian ints after the header: the base class
 * parses and writes the header, and writeTo emits objectId then flags in the order they are read.
 */
package com.lanrobex.office.powerpoint.binary.ppt.record.exobject;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * the media atom of an external sound or video, record type 4100: the id of the external object
 * and its play flags (loop, rewind, narration)
 */
public final class ExAtom extends AtomRecord
{

    public ExAtom()
    {
        version = 0;
        recordType = 4100;
        // Eight is the two 4-byte ints; objectId and flags stay 0 in a record built this way.
        length = 8;
    }

    public ExAtom(byte[] source, int start, int recordLength)
    {
        readHeader(source, start);
        // The body starts 8 bytes past start, after the record header, so flags sit at start + 12.
        objectId = LittleEndian.readInt(source, start + 8);
        flags = LittleEndian.readInt(source, start + 12);
    }

    private int objectId;
    private int flags;

    @Override
    public final void writeTo(OutputStream out) throws IOException
    {
        writeHeader(out);
        writeInt(objectId, out);
        writeInt(flags, out);
    }
}
