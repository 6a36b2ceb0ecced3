/*
 * Parses and writes a record carrying a magic value, flags, version bytes and an application name
 * stored twice, once as one byte per character and once as UTF-16. The parsing constructor rejects
 * any magic other than two known values and then reads the fixed fields. It takes the name from
 * the UTF-16 copy when the record is long enough, and from the single-byte copy otherwise. writeTo
 * rebuilds the whole record, header included, in one buffer from appName and the stored fields.
 */
package com.lanrobex.office.powerpoint.binary.ppt.record.document;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.bytes.TextCodec;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public final class PersistedAppInfoAtom extends Record2
{

    public PersistedAppInfoAtom()
    {
        // super.version is the header field; the version assigned below is this class's own body
        // field, which shadows it.
        super.version = 0;
        recordType = 4086;
        headerSize = 0x14;
        version = (short) 1012;
        majorVersion = (byte) 3;
        minorVersion = (byte) 0;
        checksum = 8;
        flags = 0;
        appName = "SampleSuite";
    }

    public PersistedAppInfoAtom(byte[] buffer, int startIndex, int recordLength)
    {
        readHeader(buffer, startIndex);
        int index = startIndex + 8;
        // Body layout: headerSize 0, magic 4, flags 8, nameLength 12, version 14, majorVersion 16,
        // minorVersion 17, pad 18, name bytes from 20, then the checksum, then the UTF-16 name.
        headerSize = LittleEndian.readInt(buffer, index);
        index += 4;
        magic = LittleEndian.readInt(buffer, index);
        index += 4;

        // Only the two known magic values are accepted
        switch (magic)
        {
            case -476987297:
            case -204356385:
            {
                flags = LittleEndian.readInt(buffer, index);
                index += 4;
                nameLength = LittleEndian.readShort(buffer, index);
                index += 2;
                version = LittleEndian.readShort(buffer, index);
                index += 2;
                majorVersion = buffer[index++];
                minorVersion = buffer[index++];
                pad = LittleEndian.readShort(buffer, index);
                index += 2;
                // Here index - startIndex is 28. With nameLength 5, the checksum is read only when
                // recordLength is at least 37, and the UTF-16 name only when it is at least 47.
                if (recordLength >= index + 4 + nameLength - startIndex)
                {
                    checksum = LittleEndian.readInt(buffer, index + nameLength);
                }
                if (recordLength >= index - startIndex + nameLength + 4 + nameLength * 2)
                {
                    nameBytes = new byte[nameLength];
                    System.arraycopy(buffer, index, nameBytes, 0, nameLength);
                    nameBytesUtf16 = new byte[nameLength * 2];
                    System.arraycopy(buffer, index + nameLength + 4,
                            nameBytesUtf16, 0, nameLength * 2);
                    appName = TextCodec.readUtf16(nameBytesUtf16);
                }
                else
                {
                    nameBytes = new byte[nameLength];
                    System.arraycopy(buffer, index, nameBytes, 0, nameLength);
                    int startIndex1 = 0;
                    appName = TextCodec.readLatin1(nameBytes, startIndex1,
                            nameLength);
                }
                return;
            }
            default:
                throw new IllegalStateException(String.format(
                        "File doesn't seem to be a PPT file. Magic Bytes = %d",
                        Integer.valueOf(magic)));
        }
    }

    public static final byte headerBytes[] =
    { 0, 0, -10, 15 };
    public static final byte markerBytes[] =
    { 95, -64, -111, -29 };
    public static final byte altMarkerBytes[] =
    { -33, -60, -47, -13 };
    private int headerSize;
    private int magic;
    private short version;
    private byte majorVersion;
    private byte minorVersion;
    private short nameLength;
    private short pad;
    private byte nameBytes[];
    private byte nameBytesUtf16[];
    private int checksum;
    private int flags;

    /**
     * Returns flags, the int read at body offset 8.
     */
    public final int getOffset()
    {
        return flags;
    }

    private String appName;

    @Override
    public final void writeTo(OutputStream out) throws IOException
    {
        // The buffer holds 32 + 3n bytes for a name of n characters: 28 fixed bytes, the
        // single-byte name, a 4-byte checksum and 2n UTF-16 bytes. For "SampleSuite" that is 65
        // bytes.
        byte toks[] = new byte[32 + appName.length() * 3];
        // The first four bytes always come from headerBytes, whatever the header fields hold. The
        // length at offset 4 is 24 + 3n, which is the buffer size minus the 8 header bytes.
        System.arraycopy(headerBytes, 0, toks, 0, 4);
        LittleEndian.writeInt(toks, 4, 24 + appName.length() * 3);
        // headerSize is written as the constant 20, not as the parsed field.
        LittleEndian.writeInt(toks, 8, 20);
        // The alternative marker is chosen only when magic equals the second accepted value. A
        // default-constructed atom has magic 0 and so gets markerBytes.
        System.arraycopy(magic == -204356385 ? altMarkerBytes : markerBytes, 0, toks, 12, 4);
        LittleEndian.writeInt(toks, 16, flags);
        byte ascii[] = new byte[appName.length()];
        try
        {
            byte tmp[] = appName.getBytes("ISO-8859-1");
            System.arraycopy(tmp, 0, ascii, 0, tmp.length);
        }
        catch (UnsupportedEncodingException e)
        {
            // ISO-8859-1 is a charset every Java platform must support, so this branch does not
            // run in practice.
            throw new RuntimeException(e);
        }

        LittleEndian.writeShort(toks, 20, (short) ascii.length);

        LittleEndian.writeShort(toks, 22, version);
        toks[24] = majorVersion;
        toks[25] = minorVersion;
        // The pad bytes are always written as zero, whatever was read.
        toks[26] = 0;
        toks[27] = 0;

        System.arraycopy(ascii, 0, toks, 28, ascii.length);
        LittleEndian.writeInt(toks, 28 + ascii.length, checksum);

        byte uni[] = new byte[appName.length() * 2];
        TextCodec.writeUtf16(appName, uni, 0);
        System.arraycopy(uni, 0, toks, 28 + ascii.length + 4, uni.length);

        out.write(toks);
    }
}
