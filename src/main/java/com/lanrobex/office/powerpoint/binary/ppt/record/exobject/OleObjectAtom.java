/*
 * Reads and writes a record with a 24-byte body of six ints, and on parsing also derives a display
 * name from objectType. writeTo emits only the header and the six ints, so typeName is never
 * written.
 */
package com.lanrobex.office.powerpoint.binary.ppt.record.exobject;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public final class OleObjectAtom extends Record2
{
    public OleObjectAtom()
    {
        version = 0;
        recordType = 4035;
        // All six body ints start at zero, so a new atom writes objectType 0.
        length = 24;
    }

    public OleObjectAtom(byte[] data, int start, int len)
    {
        readHeader(data, start);
        // Body offsets: flags 0, objectId 4, streamId 8, objectType 12, dataSize 16, reserved 20.
        // The len argument is not used.
        flags = LittleEndian.readInt(data, start + 0 + 8);
        objectId = LittleEndian.readInt(data, start + 4 + 8);
        streamId = LittleEndian.readInt(data, start + 8 + 8);
        objectType = LittleEndian.readInt(data, start + 12 + 8);
        dataSize = LittleEndian.readInt(data, start + 16 + 8);
        reserved = LittleEndian.readInt(data, start + 20 + 8);
        String s = "Default";
        // Values 0 to 8 and 12 to 20 each map to a name. Values 9, 10 and 11, negatives and
        // anything above 20 match no case and keep "Default", as 0 does. For example, objectType
        // 14 gives "ExcelChart".
        switch(objectType)
        {
        case 0:
            s = "Default";
            break;

        case 1:
            s = "Clipart";
            break;

        case 2:
            s = "WordDoc";
            break;

        case 3:
            s = "Excel";
            break;

        case 4:
            s = "Graph";
            break;

        case 5:
            s = "OrgChart";
            break;

        case 6:
            s = "Equation";
            break;

        case 7:
            s = "WordArt";
            break;

        case 8:
            s = "Sound";
            break;

        case 12:
            s = "Project";
            break;

        case 13:
            s = "NoteIt";
            break;

        case 14:
            s = "ExcelChart";
            break;

        case 15:
            s = "MediaPlayer";
            break;

        case 16:
            s = "WordPad";
            break;

        case 17:
            s = "Visio";
            break;

        case 18:
            s = "WordODF";
            break;

        case 19:
            s = "ExcelODF";
            break;

        case 20:
            s = "PPTODF";
            break;
        }
        typeName = s;
    }

    @Override
    public final void writeTo(OutputStream out)
        throws IOException
    {
        writeHeader(out);
        writeInt(flags, out);
        writeInt(objectId, out);
        writeInt(streamId, out);
        writeInt(objectType, out);
        writeInt(dataSize, out);
        writeInt(reserved, out);
    }

    /**
     * Set only by the parsing constructor; a default-constructed atom leaves it null.
     */
    private String typeName;
    private int flags;
    private int objectId;
    private int streamId;
    private int objectType;
    private int dataSize;
    private int reserved;
}
