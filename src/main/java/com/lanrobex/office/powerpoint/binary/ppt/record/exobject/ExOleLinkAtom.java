/*
 * Fixed 8-byte body of two ints, linkId at body offset 0 and linkFlags at 4. Both are read after
 * the 8-byte header and written back in the same order.
 */
package com.lanrobex.office.powerpoint.binary.ppt.record.exobject;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public final class ExOleLinkAtom extends Record2
{
    public ExOleLinkAtom()
    {
        version = 0;
        recordType = 4115;
        length = 8;
    }

    /**
     * The len argument is not consulted; the body is always read as eight bytes.
     */
    public ExOleLinkAtom(byte[] data, int start, int len)
    {
        readHeader(data, start);
        linkId = LittleEndian.readInt(data, start + 0 + 8);
        linkFlags = LittleEndian.readInt(data, start + 4 + 8);
    }

    @Override
    public final void writeTo(OutputStream out)
        throws IOException
    {
        writeHeader(out);
        writeInt(linkId, out);
        writeInt(linkFlags, out);
    }

    private int linkId;
    private int linkFlags;
}
