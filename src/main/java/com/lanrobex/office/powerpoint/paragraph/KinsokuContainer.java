/*
 * Parses container 4040 twice over the same bytes. RecordList keeps the children for writing, and
 * a second pass walks the child headers by hand to pick out the level and the two character lists.
 * The picked values are read-only. writeTo writes only children, so the output follows the
 * children and not the getters.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.bytes.TextCodec;
import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Container 4040 at the head of the text defaults (1010): the line-break (kinsoku) settings of the
 * document. An atom 4050 holds the level; text atoms 4026 hold the characters that may not begin
 * a line (instance 0) and those that may not end one (instance 1).
 */
public final class KinsokuContainer extends ContainerRecord {

	/**
	 * The kinsoku level.
	 */
	public static final class Level {
		private final int value;

		Level(int value) {
			this.value = value;
		}

		public final int getValue() {
			return value;
		}
	}

	/**
	 * A run of characters.
	 */
	public static final class Characters {
		private final String text;

		Characters(String text) {
			this.text = text;
		}

		public final String getText() {
			return text;
		}
	}

	private Level level;
	private Characters leading;
	private Characters following;

	/**
	 * Empty container with version 15 and type 4040; the level and both character lists stay null.
	 */
	public KinsokuContainer() {
		version = 15;
		recordType = 4040;
	}

	public KinsokuContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		children = RecordList.readRecords(source, start + 8, len - 8);
		int pos = start + 8;
		// Clamps the scan to the array, so a length field larger than the data cannot run past its
		// end.
		int end = Math.min(start + len, source.length);
		while (pos + 8 <= end) {
			// The first 16-bit word holds the version in its low 4 bits and the instance above
			// them: 0x0010 gives instance 1.
			int instance = (LittleEndian.readShort(source, pos) & 0xFFFF) >> 4;
			int type = LittleEndian.readShort(source, pos + 2) & 0xFFFF;
			int size = LittleEndian.readInt(source, pos + 4);
			// A negative or overlong size stops the scan, and the fields picked up before it are
			// kept.
			if (size < 0 || pos + 8 + size > end) {
				break;
			}
			// A level atom shorter than 4 bytes is skipped.
			if (type == 4050 && size >= 4) {
				level = new Level(LittleEndian.readInt(source, pos + 8));
			} else if (type == 4026) {
				Characters chars = new Characters(
						TextCodec.readUtf16(Arrays.copyOfRange(source, pos + 8, pos + 8 + size)));
				// Instances other than 0 and 1 are ignored, and a later atom with the same
				// instance replaces an earlier one.
				if (instance == 0) {
					leading = chars;
				} else if (instance == 1) {
					following = chars;
				}
			}
			pos += 8 + size;
		}
	}

	public final Level getLevel() {
		return level;
	}

	/**
	 * The characters that may not begin a line.
	 */
	public final Characters getLeading() {
		return leading;
	}

	/**
	 * The characters that may not end a line.
	 */
	public final Characters getFollowing() {
		return following;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}
}
