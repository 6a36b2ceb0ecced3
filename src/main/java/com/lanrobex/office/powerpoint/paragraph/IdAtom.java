/*
 * Reads and writes a type-3999 record whose 4-byte body is one little-endian int id. New records
 * fix recLen at 4, which matches the single int that writeTo emits after the header.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Record (type 3999) that holds a single id.
 */
public final class IdAtom extends Record2
{
    /**
     * id (4 bytes).
     */
    public int id = 0;

    /**
     * @return the id
     */
    public final int getId()
    {
        return id;
    }

    /**
     * Create IdAtom
     * <p/>
     * recVer (4 bits): 0x0.
     * 
     * recInstance (12 bits): 0x000.
     * 
     * recType (2 bytes): 3999. recLen (4 bytes): 0x00000004.
     */
    public IdAtom()
    {
        super();

        version = 0;
        recordType = 3999;
        length = 4;
    }

    /**
     * Read IdAtom
     * 
     * @param data
     *            (byte) IdAtom Data
     * @param offset
     *            (int) Offset
     * @param len
     *            (int) Lenght of record
     */
    public IdAtom(byte[] data, int offset, int len)
    {
        super();

        this.readHeader(data, offset);
        offset += 8; // Skip header

        // The id is the only body field, so it is taken straight from the first four bytes after
        // the header, without consulting len.
        this.id = LittleEndian.readInt(data, offset);
    }

    /**
     * write data to stream
     * 
     * @param outputStream
     *            (OutputStream)
     * @throws IOException
     *             If an I/O error has occurred.
     */
    @Override
    public final void writeTo(OutputStream outputStream) throws IOException
    {

        this.writeHeader(outputStream);

        // Only the id is written, so the header's recLen must stay 4 for the record to match its
        // body.
        LittleEndian.writeIntTo(this.id, outputStream);

    }

}
