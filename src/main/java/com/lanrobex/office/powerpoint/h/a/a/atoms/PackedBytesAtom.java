/*
 * Keeps a record body as raw bytes. Its constructors build an empty record tagged with an
 * instance, parse a record, or take given fields. apply can replace the bytes in place with the
 * font file unwrapped from an embedded OpenType wrapper. writeTo emits the header with a length
 * taken from the current array, so the written record reflects whatever apply left.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public final class PackedBytesAtom extends Record2 {
	/**
	 * The raw data this holds
	 */
	private byte[] data;

	/**
	 * Return a new empty record; instances outside 0 to 3 leave it unset.
	 */
	public PackedBytesAtom(int instance) {
		if (instance >= 0 && instance <= 3) {
			this.version = 0x0;
			this.setRecordInstance(instance);
			this.recordType = 4024;
			this.data = new byte[0];
		}
	}

	/**
	 * Constructs the record from the given byte array.
	 */
	public PackedBytesAtom(final byte[] b, final int start, final int len) {
		// Get the header
		readHeader(b, start);

		// Handle the data
		data = new byte[this.length];
		System.arraycopy(b, start + 8, data, 0, data.length);
	}

	public PackedBytesAtom(final short version, final short type, final int length, final byte[] data) {
		this.version = version;
		this.recordType = type;
		this.length = length;
		this.data = new byte[length];
		// The array passed in is kept as given, and the length field is not checked against its
		// size.
		this.data = data;
	}

	/**
	 * Returns the raw data of this record.
	 */
	public final byte[] getData() {
		return data;
	}

	/**
	 * Unpacks embedded font data kept in the embedded OpenType wrapper: the data becomes the font
	 * file the wrapper carries at its end, with the XOR of 0x50 that the wrapper's flags may ask for
	 * undone. Data in no such wrapper, or compressed inside it, is left as it is.
	 */
	public final void apply() {
		// EOTSize, FontDataSize, Version, Flags, PANOSE[10], Charset, Italic, Weight, fsType, then
		// the magic number 0x504C at offset 34
		if (data == null || data.length < 36 || LittleEndian.readUnsignedShort(data, 34) != 0x504C) {
			return;
		}
		// Read at offsets 0, 4 and 12, which match EOTSize, FontDataSize and Flags in the field
		// list above; Version at offset 8 is skipped.
		int eotSize = LittleEndian.readInt(data, 0);
		int fontSize = LittleEndian.readInt(data, 4);
		int flags = LittleEndian.readInt(data, 12);
		// These checks keep the copy in bounds. The wrapper has to fit in data, and the font has
		// to be non-empty and fit after the 36 fixed bytes; with eotSize 1000, the largest
		// fontSize accepted is 964.
		if ((flags & 0x4) != 0 || eotSize > data.length || fontSize <= 0 || fontSize > eotSize - 36) {
			return;
		}
		byte[] font = new byte[fontSize];
		// The font is the last fontSize bytes of the wrapper. With eotSize 1000 and fontSize 900,
		// it is data[100..999], and any bytes after eotSize are dropped.
		System.arraycopy(data, eotSize - fontSize, font, 0, fontSize);
		if ((flags & 0x10000000) != 0) {
			for (int i = 0; i < font.length; i++) {
				// XOR with the same value is its own inverse, so one pass restores each byte.
				font[i] ^= 0x50;
			}
		}
		// The length field set by readHeader is left as it was. writeTo uses data.length, so the
		// written header still matches the new bytes.
		data = font;
	}

	/**
	 * We are of type 4024
	 */
	@Override
	public final void writeTo(final OutputStream out) throws IOException {
		this.writeShort(version, out);
		this.writeShort(recordType, out);
		// After apply, this length shrinks to the font size.
		this.writeInt(data.length, out);
		out.write(data);
	}

}
