package com.lanrobex.office.powerpoint.h.a.a.drawing;

import com.lanrobex.office.powerpoint.binary.ppt.records.types.FileRef;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

/**
 * One 44-byte entry of a DrawingContainer.
 */
public final class DrawingEntry {
	
    short version;
    FileRef ref;
    byte flags1;
    byte flags2;
    byte[] body;
    ShapeDetailB entryA;
    ShapeDetailA entryB;

    /**
     * Layout: short version, 6-byte ref, two flag bytes, then a 34-byte body whose first short
     * selects the detail type.
     */
    public DrawingEntry(final byte[] entry) {
        this.version = LittleEndian.readShort(entry, 0);
        final byte[] refTemp = new byte[6];
        System.arraycopy(entry, 2, refTemp, 0, refTemp.length);
        this.ref = new FileRef(refTemp);
        this.flags1 = entry[8];
        this.flags2 = entry[9];
        this.body = new byte[34];
        System.arraycopy(entry, 10, this.body, 0, this.body.length);
        // Marker 0 gives a ShapeDetailB, 1 a ShapeDetailA; any other value leaves both null, and
        // such an entry's body is written back as read.
        final short marker = LittleEndian.readShort(this.body, 0);
        
        if (0 == marker) {
        	this.entryA = new ShapeDetailB(this.body);
        	this.entryB = null;
        }
        else if (1 == marker) {
        	this.entryA = null;
        	this.entryB = new ShapeDetailA(this.body);
        }
    }
}
