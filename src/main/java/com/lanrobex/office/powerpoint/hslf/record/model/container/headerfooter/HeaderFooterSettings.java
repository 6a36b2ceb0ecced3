/*
 * Reads the two 16-bit values that follow an 8-byte header into final fields, exposes single flag
 * bits as booleans, and writes the header and both values back unchanged.
 */
package com.lanrobex.office.powerpoint.hslf.record.model.container.headerfooter;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The headers and footers atom, record type 4058: the date format id and the flags that say
 * which of date, today's date, a user date, slide number, header and footer are shown.
 */
public final class HeaderFooterSettings extends AtomRecord {
	private final short dateFormat;
	private final short flags;

	/**
	 * Needs at least 12 bytes from start; len is not read.
	 */
	public HeaderFooterSettings(byte[] source, int start, int len) {
		readHeader(source, start);
		dateFormat = LittleEndian.readShort(source, start + 8);
		flags = LittleEndian.readShort(source, start + 10);
	}

	public final short getDateFormat() {
		return dateFormat;
	}

	public final boolean isDateVisible() {
		// Each getter tests one bit of flags; flags 0x09, for example, report both the date and
		// the slide number as visible.
		return (flags & 0x01) != 0;
	}

	public final boolean isTodayDate() {
		return (flags & 0x02) != 0;
	}

	public final boolean isUserDate() {
		return (flags & 0x04) != 0;
	}

	public final boolean isSlideNumberVisible() {
		return (flags & 0x08) != 0;
	}

	public final boolean isFooterVisible() {
		return (flags & 0x20) != 0;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		// flags is written back whole, so bits that have no getter survive a round trip.
		writeShort(dateFormat, out);
		writeShort(flags, out);
	}
}
