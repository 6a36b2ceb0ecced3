/*
 * Decodes and encodes a variable-length property block led by a 32-bit flag word. Each presence
 * bit in that word decides whether its field follows. Fields appear in a fixed order: an optional
 * 2-byte option word, four 2-byte font values, a 2-byte size, a 4-byte color, then a 2-byte
 * baseline value. The reading constructor and parse walk the same layout, parse also returning the
 * bytes consumed, and write emits that layout in the same order. The setters store a value and set
 * its presence bit, so a later write includes it.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.ppt.format.model.color.Color;
import java.io.IOException;
import java.io.OutputStream;

public final class PropertySet {
	/**
	 * Presence word, read first; every later field is read or written only when its bit here is
	 * set.
	 */
	int flags;
	private short optionalFlags;
	public short attrB;
	public short attrC;
	public short attrD;
	public short attrE;
	public short fontSize;
	public Color color;
	public short attrH;

	public PropertySet() {
	}

	public final boolean hasBaseline() {
		return this.isFlagSet(524288);
	}

	public final boolean hasHighlightColor() {
		return this.isFlagSet(262144);
	}

	public final boolean hasLatinFont() {
		return this.isFlagSet(65536);
	}

	public final boolean hasEastAsianFont() {
		return this.isFlagSet(2097152);
	}

	public final boolean hasComplexScriptFont() {
		return this.isFlagSet(4194304);
	}

	public final boolean hasSymbolFont() {
		return this.isFlagSet(8388608);
	}

	public PropertySet(final byte[] vdata, int pos) {
		this.flags = LittleEndian.readInt(vdata, pos);
		pos += 4;
		final boolean hasFlag0 = this.isFlagSet(1);
		final boolean hasFlag2 = this.isFlagSet(2);
		final boolean hasFlag3 = this.isFlagSet(4);
		final boolean hasFlag4 = this.isFlagSet(16);
		final boolean hasFlag5 = this.isFlagSet(32);
		final boolean hasFlag6 = this.isFlagSet(128);
		final boolean hasFlag7 = this.isFlagSet(512);
		// Any of bits 10 to 13 (mask 0x3C00) also requires the option word, so the four bits are
		// tested together.
		final boolean hasFlagK = ((this.flags & 0x3C00) >> 10 != 0) ? true : false;
		// the option word is present only when one of these flags is set
		if (hasFlag0 || hasFlag2 || hasFlag3 || hasFlag4 || hasFlag5 || hasFlag6 || hasFlag7 || hasFlagK) {
			this.optionalFlags = LittleEndian.readShort(vdata, pos);
			pos += 2;
		}
		if (this.isFlagSet(65536)) {
			this.attrB = LittleEndian.readShort(vdata, pos);
			pos += 2;
		}
		if (this.isFlagSet(2097152)) {
			this.attrC = LittleEndian.readShort(vdata, pos);
			pos += 2;
		}
		if (this.isFlagSet(4194304)) {
			this.attrD = LittleEndian.readShort(vdata, pos);
			pos += 2;
		}
		if (this.isFlagSet(8388608)) {
			this.attrE = LittleEndian.readShort(vdata, pos);
			pos += 2;
		}
		if (this.isFlagSet(131072)) {
			this.fontSize = LittleEndian.readShort(vdata, pos);
			pos += 2;
		}
		if (this.isFlagSet(262144)) {
			final byte[] graphic = new byte[4];
			System.arraycopy(vdata, pos, graphic, 0, 4);
			pos += 4;
			this.color = new Color(graphic);
		}
		// The baseline is the last field, so the position is not advanced after it.
		if (this.isFlagSet(524288)) {
			this.attrH = LittleEndian.readShort(vdata, pos);
		}
	}

	/**
	 * Returns the bytes consumed, which the caller adds to its own offset. Flags 0x00030000 set
	 * the 65536 and 131072 bits and give 4 + 2 + 2 = 8. Flags 0x400 alone fall under mask 0x3C00
	 * and give 4 + 2 = 6.
	 */
	public final int parse(final byte[] vdata, int pos) {
		int read = 0;
		this.flags = LittleEndian.readInt(vdata, pos);
		pos += 4;
		read += 4;
		final boolean hasFlag0 = this.isFlagSet(1);
		final boolean hasFlag2 = this.isFlagSet(2);
		final boolean hasFlag3 = this.isFlagSet(4);
		final boolean hasFlag4 = this.isFlagSet(16);
		final boolean hasFlag5 = this.isFlagSet(32);
		final boolean hasFlag6 = this.isFlagSet(128);
		final boolean hasFlag7 = this.isFlagSet(512);
		final boolean hasFlagK = ((this.flags & 0x3C00) >> 10 != 0) ? true : false;
		if (hasFlag0 || hasFlag2 || hasFlag3 || hasFlag4 || hasFlag5 || hasFlag6 || hasFlag7 || hasFlagK) {
			this.optionalFlags = LittleEndian.readShort(vdata, pos);
			pos += 2;
			read += 2;
		}
		if (this.isFlagSet(65536)) {
			this.attrB = LittleEndian.readShort(vdata, pos);
			pos += 2;
			read += 2;
		}
		if (this.isFlagSet(2097152)) {
			this.attrC = LittleEndian.readShort(vdata, pos);
			pos += 2;
			read += 2;
		}
		if (this.isFlagSet(4194304)) {
			this.attrD = LittleEndian.readShort(vdata, pos);
			pos += 2;
			read += 2;
		}
		if (this.isFlagSet(8388608)) {
			this.attrE = LittleEndian.readShort(vdata, pos);
			pos += 2;
			read += 2;
		}
		if (this.isFlagSet(131072)) {
			this.fontSize = LittleEndian.readShort(vdata, pos);
			pos += 2;
			read += 2;
		}
		if (this.isFlagSet(262144)) {
			final byte[] graphic = new byte[4];
			System.arraycopy(vdata, pos, graphic, 0, 4);
			pos += 4;
			read += 4;
			this.color = new Color(graphic);
		}
		if (this.isFlagSet(524288)) {
			this.attrH = LittleEndian.readShort(vdata, pos);
			read += 2;
		}
		return read;
	}

	public final boolean isFlagSet(final int flag) {
		return (this.flags & flag) != 0x0;
	}

	public final void setFlag(final int flag, final boolean set) {
		if (set) {
			this.flags |= flag;
		} else {
			this.flags &= ~flag;
		}
	}

	/**
	 * Clears the option word and sets all four bits of 0x3C00 (15360), which makes write emit the
	 * option word.
	 */
	public final void resetOptions(final short ver) {
		this.optionalFlags = 0;
		this.setFlag(15360, true);
	}

	public final boolean hasOption(final int bit) {
		return (this.optionalFlags & bit) != 0x0;
	}

	/**
	 * Tests bits 10 to 13 of the flag word, the same bits that make the option word present.
	 */
	public final boolean hasBulletIndex() {
		return (this.flags & 0x3C00) >> 10 != 0;
	}

	/**
	 * Reads bits 10 to 13 of the option word rather than the flag word: an option word of 0x0C00
	 * gives 3.
	 */
	public final short getBulletIndex() {
		return (short) ((this.optionalFlags & 0x3C00) >> 10);
	}

	public final short getLatinFont() {
		return this.attrB;
	}

	public final void setAttrB(final short attrB) {
		this.attrB = attrB;
		this.setFlag(65536, true);
	}

	public final short getEastAsianFont() {
		return this.attrC;
	}

	public final void setAttrC(final short attrC) {
		this.attrC = attrC;
		this.setFlag(2097152, true);
	}

	public final short getComplexScriptFont() {
		return this.attrD;
	}

	public final void setAttrD(final short attrD) {
		this.attrD = attrD;
		this.setFlag(4194304, true);
	}

	public final short getSymbolFont() {
		return this.attrE;
	}

	public final void setAttrE(final short attrE) {
		this.attrE = attrE;
		this.setFlag(8388608, true);
	}

	/**
	 * The presence bit is set only for a positive size; zero or a negative value is stored but
	 * leaves the bit as it was.
	 */
	public final void setAttrF(final short attrF) {
		this.fontSize = attrF;
		if (this.fontSize > 0) {
			this.setFlag(131072, true);
		}
	}

	public final Color getHighlightColor() {
		return this.color;
	}

	public final void setGraphic(final Color graphic) {
		this.color = graphic;
		this.setFlag(262144, true);
	}

	public final short getBaseline() {
		return this.attrH;
	}

	public final void setAttrH(final short attrH) {
		this.attrH = attrH;
		this.setFlag(524288, true);
	}

	/**
	 * Must mirror parse exactly, since parse uses the same flag word to decide which fields to
	 * read back.
	 */
	public final void write(final OutputStream os) throws IOException {
		LittleEndian.writeIntTo(this.flags, os);
		final boolean hasFlag0 = this.isFlagSet(1);
		final boolean hasFlag2 = this.isFlagSet(2);
		final boolean hasFlag3 = this.isFlagSet(4);
		final boolean hasFlag4 = this.isFlagSet(16);
		final boolean hasFlag5 = this.isFlagSet(32);
		final boolean hasFlag6 = this.isFlagSet(128);
		final boolean hasFlag7 = this.isFlagSet(512);
		final boolean hasFlagK = ((this.flags & 0x3C00) >> 10 != 0) ? true : false;
		if (hasFlag0 || hasFlag2 || hasFlag3 || hasFlag4 || hasFlag5 || hasFlag6 || hasFlag7 || hasFlagK) {
			LittleEndian.writeShortTo(this.optionalFlags, os);
		}
		if (this.isFlagSet(65536)) {
			LittleEndian.writeShortTo(this.attrB, os);
		}
		if (this.isFlagSet(2097152)) {
			LittleEndian.writeShortTo(this.attrC, os);
		}
		if (this.isFlagSet(4194304)) {
			LittleEndian.writeShortTo(this.attrD, os);
		}
		if (this.isFlagSet(8388608)) {
			LittleEndian.writeShortTo(this.attrE, os);
		}
		if (this.isFlagSet(131072)) {
			LittleEndian.writeShortTo(this.fontSize, os);
		}
		// The color is written only when its bit is set and a color object exists.
		if (this.isFlagSet(262144) && this.color != null) {
			this.color.write(os);
		}
		if (this.isFlagSet(524288)) {
			LittleEndian.writeShortTo(this.attrH, os);
		}
	}
}
