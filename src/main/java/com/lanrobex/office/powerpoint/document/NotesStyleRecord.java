/*
 * Reads an 8-byte payload after the header into final fields: an int at +8, a short of flags at
 * +12 and a reserved short at +14. writeTo writes them back in the same order, so a parsed record
 * round trips unchanged.
 */
package com.lanrobex.office.powerpoint.document;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The notes atom, record type 1009, the first child of a notes page: the id of the slide the notes
 * belong to and the flags that say whether the page follows the notes master's objects, colour
 * scheme and background.
 */
public final class NotesStyleRecord extends AtomRecord {
	private final int slideId;
	private final short flags;
	private final short unused;

	public NotesStyleRecord(byte[] source, int start, int len) {
		readHeader(source, start);
		slideId = LittleEndian.readInt(source, start + 8);
		flags = LittleEndian.readShort(source, start + 12);
		unused = LittleEndian.readShort(source, start + 14);
	}

	/** fMasterObjects: the notes master's shapes are drawn on this page. */
	public final boolean getStyles() {
		// Tests bit 0 of flags only; flags 3, say, gives true.
		return (flags & 1) != 0;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		writeInt(slideId, out);
		writeShort(flags, out);
		writeShort(unused, out);
	}
}
