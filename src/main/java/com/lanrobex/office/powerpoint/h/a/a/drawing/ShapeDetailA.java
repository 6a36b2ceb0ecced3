/*
 * Holds one 34-byte DrawingEntry body split into fields. DrawingContainer writes these back field
 * by field in the order they were read: version, instance, refA, flags, refB, refC, count, tail.
 */
package com.lanrobex.office.powerpoint.h.a.a.drawing;

import com.lanrobex.office.powerpoint.binary.ppt.records.types.FileRef;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

public final class ShapeDetailA {
    short version;
    FileRef refA;
    FileRef refB;
    FileRef refC;
    byte[] tail;
    short instance;
    short flags;
    short count;

    public ShapeDetailA() {
    	// Version 1 is the marker that DrawingEntry reads at body offset 0 to pick this type, so a
    	// default instance is recognised again when reparsed.
    	this.version = 1;
        this.refA = new FileRef();
        this.refB = new FileRef();
        this.refC = new FileRef();
        this.tail = new byte[8];
        
        for (int i = 0; i != this.tail.length; i++) {
        	this.tail[i] = 0;
        }
    }
    
    /**
     * Offsets are: version 0, instance 2, refA 4-9, flags 10, refB 12-17, refC 18-23, count 24 and
     * tail 26-33. The last field ends exactly at byte 34.
     */
    public ShapeDetailA(final byte[] entry) {
        this.version = LittleEndian.readShort(entry, 0);
        this.instance = LittleEndian.readShort(entry, 2);
        
        byte[] temp = new byte[6];
        System.arraycopy(entry, 4, temp, 0, temp.length);
        this.refA = new FileRef(temp);
        
        this.flags = LittleEndian.readShort(entry, 10);
        
        temp = new byte[6];
        System.arraycopy(entry, 12, temp, 0, temp.length);
        this.refB = new FileRef(temp);
        
        temp = new byte[6];
        System.arraycopy(entry, 18, temp, 0, temp.length);
        this.refC = new FileRef(temp);
        
        this.count = LittleEndian.readShort(entry, 24);
        this.tail = new byte[8];
        
        System.arraycopy(entry, 26, this.tail, 0, this.tail.length);
    }
}
