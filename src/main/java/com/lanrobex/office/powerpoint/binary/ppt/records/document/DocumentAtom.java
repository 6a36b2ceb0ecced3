/*
 * Keeps the atom's body as one raw 40-byte array, filled once from the source and written back
 * after the header. Each getter decodes one little-endian field at a fixed offset in that array on
 * demand, so reading a value never changes what writeTo emits.
 */
package com.lanrobex.office.powerpoint.binary.ppt.records.document;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The document atom, record type 1001, the first child of the document: slide and notes sizes (in
 * master units, 576 to the inch), the server zoom, the notes and handout master persist ids, the
 * first slide number, the slide size type and four flag bytes. 40 bytes follow the header.
 */
public final class DocumentAtom extends AtomRecord {
	private final byte[] body = new byte[40];

	public DocumentAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		// Copies at most 40 bytes and never a negative count: a body shorter than 40 bytes leaves
		// the rest zero, so getters for missing fields return 0, and bytes past the fortieth are
		// not kept and not written back.
		System.arraycopy(source, start + 8, body, 0, Math.min(body.length, Math.max(0, len - 8)));
	}

	public final int getWidth() {
		return LittleEndian.readInt(body, 0);
	}

	public final int getHeight() {
		return LittleEndian.readInt(body, 4);
	}

	/** The notes page width. */
	public final int getNotesWidth() {
		return LittleEndian.readInt(body, 8);
	}

	/** The notes page height. */
	public final int getNotesHeight() {
		return LittleEndian.readInt(body, 12);
	}

	public final int getScaleNumerator() {
		return LittleEndian.readInt(body, 16);
	}

	public final int getScaleDenominator() {
		return LittleEndian.readInt(body, 20);
	}

	/** The persist id of the notes master. */
	public final int getNotesId() {
		return LittleEndian.readInt(body, 24);
	}

	/** The number of the first slide. */
	public final int getFirstSlideNumber() {
		// Bytes 32 and 33 read as an unsigned 16-bit value, so the bytes FF FF give 65535 rather
		// than -1.
		return LittleEndian.readUnsignedShort(body, 32);
	}

	public final int getPageSize() {
		return LittleEndian.readUnsignedShort(body, 34);
	}

	/** fRightToLeft: the presentation reads right to left. */
	public final boolean isRightToLeft() {
		return body[38] != 0;
	}

	/** fShowComments: comments are shown. */
	public final boolean isShowComments() {
		return body[39] != 0;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		out.write(body);
	}
}
