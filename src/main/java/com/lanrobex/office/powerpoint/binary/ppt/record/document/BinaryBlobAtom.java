/*
 * Holds a record body as an opaque byte array. The parsing constructor copies the bytes that
 * follow the 8-byte header, and writeTo emits a header followed by those bytes unchanged.
 */
package com.lanrobex.office.powerpoint.binary.ppt.record.document;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;

import java.io.IOException;
import java.io.OutputStream;

public final class BinaryBlobAtom extends ContainerRecord
{

    public BinaryBlobAtom()
    {
        data = new byte[0];
        version = 15;
        recordType = 12052;
    }

    public BinaryBlobAtom(byte[] source, int start, int recordLength)
    {
        byte[] bs = source;
        int i = start;
        readHeader(bs, i);
        // The body length comes from the record header, not from the parameter
        data = new byte[this.length];
        System.arraycopy(source, start + 8, data, 0, data.length);
    }

    private byte[] data;

    @Override
    public final void writeTo(OutputStream out) throws IOException
    {
        writeShort(super.version, out);
        writeShort(super.recordType, out);
        // The length written is the array's size, so the header always matches the body that
        // follows it.
        writeInt(data.length, out);
        out.write(data);
    }
}
