package com.lanrobex.office.p;

public final class ColorParser {

	/** Parses hex color strings in the RRGGBB or AARRGGBB format; the result is always fully opaque. */
	public static int parseHexColor(String s) {
		int nibbles = 0;
		// Reads at most 8 characters, and each non-hex character counts as 0. For "FF8000" the
		// result is 0xFFFF8000.
		for (int i = 0; i < 8 && i < s.length(); i += 1) {
			int x = s.charAt(i);
			int nibble;
			if (x >= '0' && x <= '9') nibble = x - '0';
			else if (x >= 'a' && x <= 'f') nibble = x - 'a' + 10;
			else if (x >= 'A' && x <= 'F') nibble = x - 'A' + 10;
			else nibble = 0;
			
			nibbles = (nibbles << 4) | nibble;
		}
		
		// OR-ing in 0xFF000000 forces the alpha to full, so any alpha given in AARRGGBB input is
		// ignored.
		return 0xff000000 | nibbles;
	}

	/**
	 * Parses up to two hex digits into a level from 0 to 255. For example "80" gives 0x80.
	 */
	public static int parseGrayLevel(String s) {
		int nibbles = 0;
		for (int i = 0; i < 2 && i < s.length(); i += 1) {
			int x = s.charAt(i);
			int nibble;
			if (x >= '0' && x <= '9') nibble = x - '0';
			else if (x >= 'a' && x <= 'f') nibble = x - 'a' + 10;
			else if (x >= 'A' && x <= 'F') nibble = x - 'A' + 10;
			else nibble = 0;

			nibbles = (nibbles << 4) | nibble;
		}

		return nibbles;
	}
}
