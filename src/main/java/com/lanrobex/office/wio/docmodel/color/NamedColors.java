/*
 * Resolves a color name to a 0xRRGGBB int through a table that the static block fills once and
 * that nothing changes afterwards.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The color names VML accepts in place of a "#rrggbb" value (the sixteen HTML 4 names), as RGB.
 */
public final class NamedColors {

	private static final Map<String, Integer> COLORS = new HashMap<String, Integer>();

	static {
		COLORS.put("black", 0x000000);
		COLORS.put("silver", 0xC0C0C0);
		COLORS.put("gray", 0x808080);
		COLORS.put("white", 0xFFFFFF);
		COLORS.put("maroon", 0x800000);
		COLORS.put("red", 0xFF0000);
		COLORS.put("purple", 0x800080);
		COLORS.put("fuchsia", 0xFF00FF);
		COLORS.put("green", 0x008000);
		COLORS.put("lime", 0x00FF00);
		COLORS.put("olive", 0x808000);
		COLORS.put("yellow", 0xFFFF00);
		COLORS.put("navy", 0x000080);
		COLORS.put("blue", 0x0000FF);
		COLORS.put("teal", 0x008080);
		COLORS.put("aqua", 0x00FFFF);
	}

	private NamedColors() {
	}

	/**
	 * An unknown name gives black.
	 */
	public static int parse(String name) {
		// The name is trimmed and lowercased with Locale.ROOT, so " Red " gives 0xFF0000 whatever
		// the device locale. A null name throws from trim, and the result never has alpha bits
		// set.
		Integer rgb = COLORS.get(name.trim().toLowerCase(Locale.ROOT));
		return rgb != null ? rgb.intValue() : 0x000000;
	}
}
