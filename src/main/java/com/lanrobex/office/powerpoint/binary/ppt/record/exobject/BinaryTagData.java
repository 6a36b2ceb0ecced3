/*
 * Keeps a record body as raw bytes and writes it back unchanged after a header whose length is the
 * payload size. It also stores the ids passed to setAckId and setOwnerId.
 */
package com.lanrobex.office.powerpoint.binary.ppt.record.exobject;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.format.binary.model.record.BookmarkStart;
import com.lanrobex.office.powerpoint.format.binary.model.record.TagOwner;

import java.io.IOException;
import java.io.OutputStream;

public final class BinaryTagData extends Record2
    implements BookmarkStart, TagOwner
{

    public BinaryTagData()
    {
        payload = new byte[0];
        version = 0;
        recordType = 4113;
    }

    public BinaryTagData(byte[] source, int start, int recordLength)
    {
        byte[] bs = source;
        int i = start;
        readHeader(bs, i);
        // The body length comes from the record header, not from the parameter
        payload = new byte[this.length];
        System.arraycopy(source, start + 8, payload, 0, payload.length);
        // compressed is true when any bit of version above the low four is set. For example,
        // version 0x10 gives true and 0x0F gives false.
        compressed = (short) (version >> 4)!= 0;
    }

    private byte[] payload;
    private boolean compressed;

    @Override
    public final void setAckId(int ackId)
    {
        // The id is only stored; writeTo writes neither this id nor ownerId.
        this.ackId = ackId;
    }

    @Override
    public final void setOwnerId(int ownerId)
    {
        this.ownerId = ownerId;
    }

    protected int ownerId;
    private int ackId;

    @Override
    public final void writeTo(OutputStream out) throws IOException
    {
        writeShort(version, out);
        writeShort(recordType, out);
        writeInt(payload.length, out);
        out.write(payload);
    }
}
