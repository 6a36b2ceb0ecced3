/*
 * Holds a DrawingEntry body as a version short, a FileRef at bytes 2-7 and a 26-byte payload at
 * bytes 8-33. DrawingContainer writes these back in that order.
 */
package com.lanrobex.office.powerpoint.h.a.a.drawing;

import com.lanrobex.office.powerpoint.binary.ppt.records.types.FileRef;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

/**
 * FileRef field and 26 more bytes
 */
public final class ShapeDetailB {
	short version;
	FileRef ref;
	byte[] payload;

	public ShapeDetailB() {
		// Version 0 is the marker that DrawingEntry maps to this type.
		this.version = 0;
		this.ref = new FileRef();
		this.payload = new byte[26];
		for (int i = 0; i != this.payload.length; i++) {
			this.payload[i] = 0;
		}
	}

	public ShapeDetailB(final byte[] entry) {
		this.version = LittleEndian.readShort(entry, 0);

		final byte[] temp = new byte[6];
		System.arraycopy(entry, 2, temp, 0, temp.length);
		this.ref = new FileRef(temp);

		this.payload = new byte[26];
		System.arraycopy(entry, 8, this.payload, 0, this.payload.length);
	}
}
