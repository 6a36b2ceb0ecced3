/*
 * Reads and writes a fixed-layout record whose body is 28 bytes: an int, a short, two single
 * bytes, four ints and two shorts. The body grows to 32 bytes, with one trailing int, when the
 * header length exceeds 28. The parsing constructor walks the body field by field with a running
 * position, and writeTo emits the same fields in the same order after the header. A parsed record
 * therefore writes back byte for byte.
 */
package com.lanrobex.office.powerpoint.binary.ppt.record.document;

import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public final class DocumentFlagsAtom extends AtomRecord
{

    public DocumentFlagsAtom()
    {
        // The header version lives in the superclass; the plain version assigned below is this
        // class's own body field, which shadows it.
        super.version = 0;
        recordType = 4085;
        length = 28;
        version = 256;
        magicCode = 6361;
        majorRevision = 0;
        minorRevision = 3;
        codeA = 0;
        codeC = 1;
        codeE = 1;
    }

    public DocumentFlagsAtom(byte[] source, int start, int recordLength)
    {
        readHeader(source, start);
        int pos = start + 8;

        // Body offsets: version 0, magicCode 4, the revision bytes 6 and 7, codeA 8, codeB 12,
        // codeC 16, codeD 20, codeE 24, codeF 26, and extra 28 when present.
        version = LittleEndian.readInt(source, pos);
        pos +=4;
        magicCode = LittleEndian.readShort(source, pos);
        pos +=2;
        majorRevision = source[pos++];
        minorRevision = source[pos++];
        codeA = LittleEndian.readInt(source, pos);
        pos += 4;
        codeB = LittleEndian.readInt(source, pos);
        pos += 4;
        codeC = LittleEndian.readInt(source, pos);
        pos += 4;
        codeD = LittleEndian.readInt(source, pos);
        pos += 4;
        codeE = LittleEndian.readShort(source, pos);
        pos += 2;
        codeF = LittleEndian.readShort(source, pos);
        pos += 2;
        if (this.length > 28)
        {
           extra = LittleEndian.readInt(source, pos);
        }
    }

    private int version;

    private short magicCode;

    /**
     *  Major and minor revisions, 0 and 3 by default.
     */
    private byte majorRevision;
    private byte minorRevision;

    /**
     * Returns codeA, the int read at body offset 8.
     */
    public final int getPreviousEditOffset()
    {
        return codeA;
    }

    private int codeA;

    /**
     * Returns codeB, the int read at body offset 12.
     */
    public final int getPersistDirectoryOffset()
    {
        return codeB;
    }

    private int codeB;
    private int codeC;
    private int codeD;
    private short codeE;
    private short codeF;
    private int extra;

    /** where this record starts in the document stream */
    private int offset;

    public final void setOffset(int offset)
    {
        this.offset = offset;
    }

    @Override
    public final void writeTo(OutputStream out) throws IOException
    {
        writeHeader(out);
        writeInt(version, out);
        writeShort(magicCode, out);
        byte bytes[] = new byte[2];
        bytes[0] = majorRevision;
        bytes[1] = minorRevision;
        out.write(bytes);

        writeInt(codeA, out);
        writeInt(codeB, out);
        writeInt(codeC, out);
        writeInt(codeD, out);
        writeShort(codeE, out);
        writeShort(codeF, out);
        // Uses the same test as the parsing constructor. A length of 28 writes 36 bytes in all; a
        // length of 32 adds extra, for 40.
        if (length > 28)
        {
            writeInt(extra, out);
        }
    }
}
